/*
 * The X5 counterpart of GameSystemWebView, built on the com.tencent.smtt WebView, client and
 * callback types. It has the same settings, the same prompt bridge to GameJsApi, the same dialog
 * dismissal when a page finishes and the same image chooser. Its static callbacks are separate
 * from the system view's, and GameActivity.onActivityResult answers and clears both sets.
 */
package com.game.h5;

import android.app.Activity;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 WebView，页面通过prompt调用GameJsApi
 */
public class GameX5WebView extends WebView {

	/** 页面文件选择的回调 */
	public static ValueCallback<Uri> valueCallback;
	/**
	 * Set from onShowFileChooser; the single-Uri valueCallback comes from openFileChooser.
	 */
	public static ValueCallback<Uri[]> valueCallbackV5;

	public GameX5WebView(final Activity activity, AttributeSet attrs) {
		super(activity, attrs);
		final GameJsApi jsApi = new GameJsApi(activity);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				GameWebViewManager.getInstance().dismissDlg();
			}
		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				String ret = jsApi.callByPrompt(message, defaultValue);
				// On a non-null answer, confirm sets prompt's return value, and returning true
				// suppresses the default prompt dialog.
				if (ret == null) {
					return super.onJsPrompt(view, url, message, defaultValue, result);
				}
				result.confirm(ret);
				return true;
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				valueCallbackV5 = filePathCallback;
				new ImageSelectPopDialog(activity, GameActivity.getInstance()).show(webView);
				return true;
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				valueCallback = uploadMsg;
				new ImageSelectPopDialog(activity, GameActivity.getInstance()).show(GameX5WebView.this);
			}
		});
	}
}
