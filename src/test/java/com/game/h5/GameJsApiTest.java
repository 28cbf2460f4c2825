/*
 * Calls GameJsApi methods through the page's prompt and checks what each one changes: log counts,
 * toasts, the clipboard, cookies, view state, started activities, device info and stored
 * preferences. An unknown method must leave prompt unconfirmed, and malformed JSON must confirm ""
 * without running the method.
 */
package com.game.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Base64;
import android.webkit.CookieManager;

import com.game.sdk.utils.ApplicationPrefUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class GameJsApiTest extends GamePageTest {

	private int logCount(String tag) {
		// Counts the lines Robolectric captured for one tag during the test.
		return ShadowLog.getLogsForTag(tag).size();
	}

	@Test
	public void logSettingRulesLoggerAndLogHelper() {
		prompt(view, "sdkToast", "{}");
		// With the default settings, sdkToast logs one line under GameJsApi.TAG.
		assertEquals(1, logCount(GameJsApi.TAG));
		prompt(view, "sdkLogSetting", "{\"open\":1,\"level\":6}");
		prompt(view, "sdkToast", "{}");
		prompt(view, "sdkGetOnlineTime", "{}");
		// Level 6 is Log.ERROR, so INFO lines such as LogHelper.i's are dropped and the count
		// stays 1.
		assertEquals(1, logCount(GameJsApi.TAG));
		int sdkLogs = logCount("GameSDK");
		prompt(view, "sdkLogSetting", "{\"open\":0,\"level\":0}");
		prompt(view, "sdkOpenApp", "{\"app\":\"\"}");
		// With open 0 nothing reaches the GameSDK tag, not even the error logged for an empty app
		// name.
		assertEquals(sdkLogs, logCount("GameSDK"));
		// Logger's settings are static, so logging is turned back on for later tests.
		prompt(view, "sdkLogSetting", "{\"open\":1,\"level\":0}");
	}

	@Test
	public void toastCopyAndCloseBox() {
		prompt(view, "sdkToast", "{\"msg\":\"你好\"}");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		prompt(view, "sdkCopy", "{\"msg\":\" 复制 \"}");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is trimmed, so " 复制 " becomes "复制".
		assertEquals("复制", clipboard.getText().toString());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
		prompt(view, "sdkCloseBox", "{}");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clearWebCookieReloadAndTransparent() {
		CookieManager.getInstance().setCookie("http://portal.example/", "a=1");
		// sdkClearCookie confirms "" and removes the cookie set for the game host.
		assertEquals("", prompt(view, "sdkClearCookie", ""));
		assertNull(CookieManager.getInstance().getCookie("http://portal.example/"));
		prompt(view, "sdkClearWeb", "");
		assertTrue(shadowOf(view).wasClearCacheCalled());
		prompt(view, "sdkReload", "");
		assertEquals(1, shadowOf(view).getReloadInvocations());
		prompt(view, "setTransparent", "true");
		// setTransparent takes the bare text true or false, not JSON.
		assertEquals(Color.TRANSPARENT, shadowOf(view).getBackgroundColor());
		prompt(view, "setTransparent", "false");
		assertEquals(Color.WHITE, shadowOf(view).getBackgroundColor());
	}

	@Test
	public void openAppStartsInstalledAppOnly() {
		prompt(view, "sdkOpenApp", "{\"app\":\"com.example.none\"}");
		// A package with no launch intent starts nothing; the app's own package starts its
		// launcher, GameActivity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		prompt(view, "sdkOpenApp", "{\"app\":\"com.game.cqjy\"}");
		assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appAndDeviceInfo() throws Exception {
		String appInfo = prompt(view, "sdkGetAppInfo", "{}");
		assertTrue(appInfo, appInfo.contains("package=com.game.cqjy") && appInfo.contains("version=1.0"));
		// sdkGetDeviceInfo returns Base64 of a JSON object, which is decoded here to compare model
		// and SDK level with Build.
		JSONObject device = new JSONObject(new String(Base64.decode(prompt(view, "sdkGetDeviceInfo", ""), Base64.DEFAULT)));
		assertEquals(Build.MODEL, device.getString("model"));
		assertEquals(Build.VERSION.SDK_INT, device.getInt("sdk"));
	}

	@Test
	public void syncTokenAndReferer() {
		prompt(view, "sdkSyncToken", "{\"token\":\"t1\"}");
		prompt(view, "sdkSetReferer", "{\"referer\":\"http://ref.example\"}");
		assertEquals("t1", ApplicationPrefUtils.getString(activity, "37DATA", "token", ""));
		assertEquals("http://ref.example", ApplicationPrefUtils.getString(activity, "37DATA", "referer", ""));
	}

	@Test
	public void unknownMethodIsLeftToDefaultAndBadJsonCallsNothing() {
		assertNull(prompt(view, "sdkNoSuchMethod", "{}"));
		// Unparsable JSON still confirms "", and the token is not stored.
		assertEquals("", prompt(view, "sdkSyncToken", "not json"));
		assertEquals("", ApplicationPrefUtils.getString(activity, "37DATA", "token", ""));
	}
}
