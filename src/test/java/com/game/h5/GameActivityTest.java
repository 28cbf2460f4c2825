package com.game.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.game.cqjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** GameActivity显示的游戏WebView */
	static WebView gameView(Activity activity) {
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** 像页面一样调用prompt(method, json)，返回确认的文本，未确认时为null */
	static String prompt(WebView view, String method, String json) {
		final String[] confirmed = new String[1];
		JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(JsResult r) {
				confirmed[0] = ((JsPromptResult) r).getStringResult();
			}
		});
		shadowOf(view).getWebChromeClient().onJsPrompt(view, "http://portal.example/", method, json, result);
		return confirmed[0];
	}

	@Test
	public void startShowsGameViewLoadsUrlUntilPageFinished() {
		GameActivity activity = Robolectric.setupActivity(GameActivity.class);
		WebView view = gameView(activity);
		assertTrue(view instanceof GameSystemWebView);
		assertEquals("http://portal.example/", shadowOf(view).getLastLoadedUrl());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		shadowOf(view).getWebViewClient().onPageFinished(view, "http://portal.example/");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void onlineTimeAddsForegroundSeconds() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		controller.pause().stop().restart().resume();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		controller.pause().stop().restart().resume();
		assertEquals("8", prompt(gameView(controller.get()), "sdkGetOnlineTime", "{}"));
	}

	/** 页面打开文件选择，弹出选择框，点击其中的按钮 */
	static Uri[][] chooseFile(WebView view, int buttonId) {
		final Uri[][] received = { { Uri.EMPTY } };
		shadowOf(view).getWebChromeClient().onShowFileChooser(view, new ValueCallback<Uri[]>() {
			@Override
			public void onReceiveValue(Uri[] value) {
				received[0] = value;
			}
		}, null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(buttonId).performClick();
		return received;
	}

	@Test
	public void fileInputPicksTakesOrCancels() {
		GameActivity activity = Robolectric.setupActivity(GameActivity.class);
		WebView view = gameView(activity);
		Uri picked = Uri.parse("content://media/external/images/media/7");

		Uri[][] received = chooseFile(view, R.id.btn_pick_photo);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertArrayEquals(new Uri[] { picked }, received[0]);

		received = chooseFile(view, R.id.btn_take_photo);
		Intent take = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
		Uri output = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(output.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		shadowOf(activity).receiveResult(take, Activity.RESULT_OK, null);
		assertArrayEquals(new Uri[] { output }, received[0]);

		received = chooseFile(view, R.id.btn_cancel);
		assertNull(received[0]);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
