/*
 * Opens pages through sdkOpenView and checks where they go. Web URLs start PayActivity with the
 * stored Referer and the ishidden flag. A tel: URL becomes an ACTION_VIEW intent for the system.
 */
package com.game.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PayActivityTest extends GamePageTest {

	private PayActivity openView(String json) {
		prompt(view, "sdkOpenView", json);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
		// Builds PayActivity from the intent GameActivity started, so it reads the extras
		// GameActivity actually sent.
		return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
	}

	@Test
	public void webUrlOpensPayActivityWithReferer() {
		PayActivity pay = openView("{\"url\":\"http://pay.example/a\"}");
		WebView payView = gameView(pay);
		assertEquals("http://pay.example/a", shadowOf(payView).getLastLoadedUrl());
		// No referer is stored yet, so the IWebUrl default is sent, and without ishidden the
		// action bar stays visible.
		assertEquals(IWebUrl.NAME_DEFAULT_REFERER_DOMAIN, shadowOf(payView).getLastAdditionalHttpHeaders().get("Referer"));
		assertTrue(pay.getActionBar().isShowing());

		prompt(view, "sdkSetReferer", "{\"referer\":\"http://ref.example\"}");
		pay = openView("{\"url\":\"http://pay.example/b\",\"ishidden\":true}");
		payView = gameView(pay);
		assertEquals("http://ref.example", shadowOf(payView).getLastAdditionalHttpHeaders().get("Referer"));
		assertFalse(pay.getActionBar().isShowing());
		// sdkCloseBox in the pay view finishes only PayActivity, not the game activity behind it.
		prompt(payView, "sdkCloseBox", "{}");
		assertTrue(pay.isFinishing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void appSchemeGoesToSystem() {
		prompt(view, "sdkOpenView", "{\"url\":\"tel:10086\"}");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("tel:10086", intent.getDataString());
	}
}
