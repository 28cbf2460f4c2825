/*
 * Checks GameActivity start-up, the foreground time counter and the image chooser, using the
 * activity and web view shadows. onlineTimeAddsForegroundSeconds builds a second activity of its
 * own beside the one from setUp.
 */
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

import com.game.cqjy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class GameActivityTest extends GamePageTest {

	@Test
	public void startShowsGameViewLoadsUrlUntilPageFinished() {
		assertTrue(view instanceof GameSystemWebView);
		// GameSystemWebView here means QbSdk.isTbsCoreInited returned false; the URL comes from
		// the game_url resource.
		assertEquals("http://portal.example/", shadowOf(view).getLastLoadedUrl());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The test calls onPageFinished itself, and that must dismiss the dialog.
		shadowOf(view).getWebViewClient().onPageFinished(view, "http://portal.example/");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void onlineTimeAddsForegroundSeconds() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		// Each stop adds the seconds since the last start: 5 s, then 3 s after restart, give "8"
		// through sdkGetOnlineTime.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		controller.pause().stop().restart().resume();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		controller.pause().stop().restart().resume();
		assertEquals("8", prompt(gameView(controller.get()), "sdkGetOnlineTime", "{}"));
	}

	@Test
	public void fileInputPicksTakesOrCancels() {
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
		// The camera result carries no Intent, so the Uri delivered must be the EXTRA_OUTPUT the
		// activity inserted.
		shadowOf(activity).receiveResult(take, Activity.RESULT_OK, null);
		assertArrayEquals(new Uri[] { output }, received[0]);

		received = chooseFile(view, R.id.btn_cancel);
		// Cancel hands null to the page and starts no activity.
		assertNull(received[0]);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
