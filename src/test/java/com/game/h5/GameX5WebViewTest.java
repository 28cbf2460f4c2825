/*
 * Asks GameWebViewManager for the X5 game view with the flag set. It then checks URL loading, a
 * prompt call and the gallery chooser through the system WebView the test finds as that view's
 * first child.
 */
package com.game.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.game.cqjy.R;

import org.junit.Test;

public class GameX5WebViewTest extends GamePageTest {

	@Test
	public void x5ViewLoadsUrlAndPicksFile() {
		ViewGroup x5 = GameWebViewManager.getInstance().getWebView(activity, true);
		assertTrue(x5 instanceof GameX5WebView);
		activity.setContentView(x5);
		GameWebViewManager.getInstance().loadUrl("http://portal.example/x5");
		WebView inner = (WebView) x5.getChildAt(0);
		assertEquals("http://portal.example/x5", shadowOf(inner).getLastLoadedUrl());
		// No onStop has run in this test, so the stored online time is still "0".
		assertEquals("0", prompt(inner, "sdkGetOnlineTime", "{}"));

		Uri picked = Uri.parse("content://media/external/images/media/9");
		Uri[][] received = chooseFile(inner, R.id.btn_pick_photo);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertArrayEquals(new Uri[] { picked }, received[0]);
	}
}
