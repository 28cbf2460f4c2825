/*
 * Drives the account bridge methods through prompt and checks their effects on 37DATA preferences,
 * cookies, reloads, ad reports and the account dialog. AdReportService.reports is static, so
 * clearReports empties it before each test; otherwise earlier tests' reports would break the exact
 * list comparisons.
 */
package com.game.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.game.ads.AdReportService;
import com.game.cqjy.R;
import com.game.h5.manager.ThirdDataReportManager;
import com.game.sdk.utils.ApplicationPrefUtils;
import com.game.sdk.utils.UserInformation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class AccountTest extends GamePageTest {

	@Before
	public void clearReports() {
		AdReportService.reports.clear();
	}

	private String pref(String key) {
		// An absent key and an empty value both read as "".
		return ApplicationPrefUtils.getString(activity, "37DATA", key, "");
	}

	@Test
	public void syncAccountStoresAndReportsRegistration() {
		prompt(view, "sdkSyncAccount", "{\"token\":\"t1\",\"account\":\"acc\",\"uid\":\"u1\",\"pwd\":\"p\",\"type\":\"reg\"}");
		assertEquals(Arrays.asList("t1", "acc", "u1"), Arrays.asList(pref("token"), pref("account"), pref("uid")));
		assertNotEquals(0, UserInformation.getInstance().getTcLoginTime());
		// Type "reg" gives three reports in this order: GDT with the uid, "tuia 3 " (the trailing
		// space is the empty params), then the third-party report with the synced uid.
		assertEquals(Arrays.asList("GDT register uid=u1", "tuia 3 ", "third register type=reg&uid=u1"), AdReportService.reports);
	}

	@Test
	public void loginReportsNoRegistrationAndGdtOncePerUid() {
		prompt(view, "sdkSyncAccount", "{\"uid\":\"u2\",\"type\":\"login\"}");
		// Logging in twice with one uid reports GDT only the first time, and type "login" sends no
		// "tuia" or third-party report.
		prompt(view, "sdkSyncAccount", "{\"uid\":\"u2\",\"type\":\"login\"}");
		assertEquals(Arrays.asList("GDT register uid=u2"), AdReportService.reports);
	}

	@Test
	public void changeAccountClearsAndReloadsAfter800ms() {
		prompt(view, "sdkSyncAccount", "{\"token\":\"t1\",\"account\":\"acc\",\"uid\":\"u1\"}");
		CookieManager.getInstance().setCookie("http://portal.example/", "a=1");
		view.loadUrl("http://portal.example/game");
		prompt(view, "sdkChangeAccount", "{}");
		assertEquals(Arrays.asList("", "", ""), Arrays.asList(pref("token"), pref("account"), pref("uid")));
		assertNull(CookieManager.getInstance().getCookie("http://portal.example/"));
		// After the account change the third-party uid is empty, so the report ends in "uid=".
		ThirdDataReportManager.getInstance(activity).setRegister("reg");
		assertEquals("third register type=reg&uid=", AdReportService.reports.get(AdReportService.reports.size() - 1));
		// The reload waits 800 ms: at 799 ms the game page is still the last URL, and one more
		// millisecond loads the game_url page again.
		ShadowLooper.idleMainLooper(799, TimeUnit.MILLISECONDS);
		assertEquals("http://portal.example/game", shadowOf(view).getLastLoadedUrl());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals("http://portal.example/", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void getScreenShowsAccountDialogOnlyWithBoth() {
		prompt(view, "sdkGetScreen", "{\"account\":\"acc\",\"pwd\":\"\"}");
		// With an empty pwd, no AccountImageDialog appears.
		assertFalse(ShadowDialog.getLatestDialog() instanceof AccountImageDialog);
		prompt(view, "sdkGetScreen", "{\"account\":\"acc\",\"pwd\":\"p1\"}");
		Dialog dialog = (AccountImageDialog) ShadowDialog.getLatestDialog();
		assertEquals("账号：acc", ((TextView) dialog.findViewById(R.id.tv_account)).getText().toString());
		assertEquals("密码：p1", ((TextView) dialog.findViewById(R.id.tv_pwd)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_tips).getVisibility());
		dialog.findViewById(R.id.btn_close).performClick();
		assertFalse(dialog.isShowing());
	}
}
