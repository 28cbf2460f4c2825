/*
 * Holds the game's WebView in a lazily created static singleton and hides which engine backs it.
 * getWebView builds a GameX5WebView or a GameSystemWebView and stores it; load, reload, cache,
 * history and destroy calls then reach whichever type is stored through instanceof dispatch.
 * Before getWebView has run those calls do nothing, since instanceof on null is false. The
 * singleton also owns one loading ProgressDialog, built on first use and reused.
 */
package com.game.h5;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.game.sdk.utils.Logger;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

public class GameWebViewManager {
	
	/**
	 * Records the flag from the last getWebView call; it is false before the first call.
	 */
	private boolean isX5Init=false;
	
	public boolean isX5Init() {
		return isX5Init;
	}
	private GameWebViewManager(){
	}
	
	
	private static GameWebViewManager instance;
	
	public static GameWebViewManager getInstance(){
		if(instance == null){
			instance = new GameWebViewManager();
		}
		return instance;
	}
	
	private ViewGroup mWebView;
	
	
	/**
	 * Each call builds a new view and replaces the stored one, so later forwarded calls reach only
	 * the newest view. Third-party cookies are enabled only for the X5 view on API 21 and above.
	 */
	public ViewGroup getWebView(Activity activity,boolean isX5Init){
		this.isX5Init=isX5Init;
		mActivity = activity;
		Logger.i( "start getWebView, isX5Init:"+isX5Init);
		if(isX5Init){
			mWebView = new GameX5WebView(activity,null);
			Logger.i( "getWebView => GameX5WebView");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				CookieManager.getInstance().setAcceptThirdPartyCookies((WebView)mWebView, true);
			}
		}else{
			mWebView = new GameSystemWebView(activity,null);
			Logger.i( "getWebView => GameSystemWebView");
		}
		
		return mWebView;
	}
	
	private Activity mActivity;

	private ProgressDialog mLoadingDLg;

	
	
	public void createDialog( final Activity activity){
		
		if (activity == null)
		{
			return;
		}
		
		Logger.i( "start show progress ");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Built once and reused, so the dialog keeps the activity passed on the first call
				// as its context.
				if (mLoadingDLg == null) {
					mLoadingDLg = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
					mLoadingDLg.setProgressStyle(ProgressDialog.STYLE_SPINNER);

					Window dialogWindow = mLoadingDLg.getWindow();

					if (dialogWindow != null) {
						WindowManager.LayoutParams params = dialogWindow.getAttributes();
						if (params != null) {
							// An alpha of 0.9 makes the dialog window slightly see-through.
							params.alpha = 0.9f;
						}
						dialogWindow.setAttributes(params);
					}

					mLoadingDLg.setMessage("加载中，请等待...");
					// Back can cancel the dialog, but a tap outside it can't.
					mLoadingDLg.setCancelable(true);
					mLoadingDLg.setCanceledOnTouchOutside(false);
				}

				// Checking isShowing means repeated calls don't stack dialogs.
				if (!mLoadingDLg.isShowing()) {
					mLoadingDLg.show();
				}
			}
		});
	}
	
	public void dismissDlg () {
		// Does nothing before the first createDialog has run on the UI thread.
		if (mLoadingDLg != null)
		{
			mLoadingDLg.dismiss();
		}
	}
	
	
	public void loadUrl(String gameInURL) {
		// Of the forwarding methods, only loadUrl logs when no view exists yet.
		if(mWebView == null ){
			Logger.e( "mWebView is NULL , load url failed!");
			return;
		}
		Logger.i( "gameView will load url: " + gameInURL);
		
		if(mWebView instanceof GameX5WebView){
			Logger.i( "getWebView => GameX5WebView,start loadUrl");
			((GameX5WebView)mWebView).loadUrl(gameInURL);
		}else if(mWebView instanceof GameSystemWebView){
			Logger.i( "getWebView => GameSystemWebView,start loadUrl");
			((GameSystemWebView)mWebView).loadUrl(gameInURL);
		}
	}
	
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		
		if(mWebView instanceof GameX5WebView){
			((GameX5WebView)mWebView).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		}else if(mWebView instanceof GameSystemWebView){
			((GameSystemWebView)mWebView).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		}
	}
	
	public void clearHistory() {
		
		if(mWebView instanceof GameX5WebView){
			((GameX5WebView)mWebView).clearHistory();
		}else if(mWebView instanceof GameSystemWebView){
			((GameSystemWebView)mWebView).clearHistory();
		}
		
	}
	
	public void destroy (){
		if(mWebView instanceof GameX5WebView){
			((GameX5WebView)mWebView).destroy();
		}else if(mWebView instanceof GameSystemWebView){
			((GameSystemWebView)mWebView).destroy();
		}
	}
	
	public void clearCache(boolean clearCache) {
		if(mWebView instanceof GameX5WebView){
			((GameX5WebView)mWebView).clearCache(clearCache);
		}else if(mWebView instanceof GameSystemWebView){
			((GameSystemWebView)mWebView).clearCache(clearCache);
		}		
	}
	
	public void stopLoading() {
		if(mWebView instanceof GameX5WebView){
			((GameX5WebView)mWebView).stopLoading();
		}else if(mWebView instanceof GameSystemWebView){
			((GameSystemWebView)mWebView).stopLoading();
		}
	}
	
	public void reload() {
		if(mWebView instanceof GameX5WebView){
			((GameX5WebView)mWebView).reload();
		}else if(mWebView instanceof GameSystemWebView){
			((GameSystemWebView)mWebView).reload();
		}
	}
}
