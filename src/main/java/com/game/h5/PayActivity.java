/*
 * Opens the URL from the "data" extra in a new game web view, chosen by
 * GameWebViewManager.isX5Init. The request carries a Referer header read from preferences, with
 * IWebUrl.NAME_DEFAULT_REFERER_DOMAIN used until the page stores one.
 */
package com.game.h5;

import android.app.Activity;
import android.os.Bundle;

import com.game.sdk.utils.ApplicationPrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开页面指定的链接（支付等），带上页面设置的Referer
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActionBar is null under a theme without an action bar, and hiding is skipped then.
		if (getIntent().getBooleanExtra("ishidden", false) && getActionBar() != null) {
			getActionBar().hide();
		}
		String url = getIntent().getStringExtra("data");
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Referer", ApplicationPrefUtils.getString(this, "37DATA", "referer", IWebUrl.NAME_DEFAULT_REFERER_DOMAIN));
		if (GameWebViewManager.getInstance().isX5Init()) {
			GameX5WebView webView = new GameX5WebView(this, null);
			webView.loadUrl(url, headers);
			setContentView(webView);
		} else {
			GameSystemWebView webView = new GameSystemWebView(this, null);
			webView.loadUrl(url, headers);
			setContentView(webView);
		}
	}
}
