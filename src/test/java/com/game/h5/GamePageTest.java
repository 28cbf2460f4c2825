/*
 * Base for the page tests. Before each test it starts a GameActivity with Robolectric and keeps
 * the view it shows. Its helpers act as the page would, calling prompt through the view's
 * WebChromeClient and opening the file chooser.
 */
package com.game.h5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动GameActivity，像页面一样调用它显示的WebView
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GamePageTest {

	protected GameActivity activity;
	protected WebView view;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(GameActivity.class);
		view = gameView(activity);
	}

	/** GameActivity显示的游戏WebView */
	static WebView gameView(Activity activity) {
		// The game view is the first child of the content frame, because GameActivity and
		// PayActivity pass it to setContentView.
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** 像页面一样调用prompt(method, json)，返回确认的文本，未确认时为null */
	static String prompt(WebView view, String method, String json) {
		// A one-element array lets the anonymous receiver write the result; it stays null if
		// onJsPrompt never confirms.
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

	/** 页面打开文件选择，弹出选择框，点击其中的按钮 */
	static Uri[][] chooseFile(WebView view, int buttonId) {
		// Starts as {Uri.EMPTY}, so a test can tell that no answer has come yet apart from a null
		// delivered on cancel.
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
}
