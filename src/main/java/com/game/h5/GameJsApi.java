/*
 * Bridges a game page in a WebView to native Android features. Each @JavascriptInterface method
 * takes a JSONObject, or a boolean for setTransparent, and acts on the held Activity, the shared
 * GameWebViewManager singleton, report managers or the "37DATA" preferences. The preference keys
 * token, account, uid, referer and ACTIVE_TIME are state shared between methods: the sync methods
 * fill them and sdkChangeAccount blanks them. A page calls the methods directly or through
 * callByPrompt, which finds a method by name via reflection and turns the prompt text into its
 * argument. View and WebView work is posted with runOnUiThread, and most methods catch and log
 * every exception, so bad input does nothing.
 */
package com.game.h5;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.game.h5.manager.DataReportManager;
import com.game.h5.manager.GDTReportManager;
import com.game.h5.manager.ThirdDataReportManager;
import com.game.sdk.utils.ApplicationPrefUtils;
import com.game.sdk.utils.CommonUtils;
import com.game.sdk.utils.DeviceInfo;
import com.game.sdk.utils.HttpEntity;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.SDKUtil;
import com.game.sdk.utils.UserInformation;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class GameJsApi {
	
	public static final String TAG = "JsApi";
	/**
	 * Host activity. Some methods check it for null; GameActivity-only features are reached
	 * through instanceof checks.
	 */
	private Activity gameActivity;
	
	public GameJsApi (Activity gameActivity){
		this.gameActivity = gameActivity;
	}
	
	/**
	 * 页面通过prompt(方法名, 参数的JSON文本)调用本类的方法，不传参数时方法收到null
	 * @return 方法的返回值（void时为空串），不是本类的方法时返回null
	 */
	public String callByPrompt(String method, String jsonText) {
		// getMethods includes inherited public methods. The first method matching the name with
		// exactly one parameter and @JavascriptInterface is used, so unannotated methods,
		// callByPrompt among them, can't be reached this way.
		for (Method m : getClass().getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			if (!m.getName().equals(method) || types.length != 1 || !m.isAnnotationPresent(JavascriptInterface.class)) {
				continue;
			}
			try {
				// Boolean.valueOf gives true only for "true" in any letter case, so null gives
				// false. Other methods get null for null or empty text, else a parsed JSONObject.
				// Malformed text throws JSONException, which the catch below handles.
				Object ret = m.invoke(this, types[0] == boolean.class ? Boolean.valueOf(jsonText) : TextUtils.isEmpty(jsonText) ? null : new JSONObject(jsonText));
				// A void method returns null, mapped to "" so the page can tell a handled call
				// from an unknown name. An int result is boxed, so an online time of 120 comes
				// back as "120".
				return ret == null ? "" : String.valueOf(ret);
			} catch (Exception e) {
				// Failures thrown by the target arrive wrapped in InvocationTargetException. Like
				// a void call, a failure reports "".
				Logger.e("callByPrompt " + method + " failed: " + e);
				return "";
			}
		}
		// Reached only when no public annotated one-argument method has this name.
		return null;
	}
	
    @JavascriptInterface
    public void setTransparent(boolean bTransparent) {
    	// Only GameActivity has updateAlpha; any other host ignores the call.
    	if(gameActivity instanceof GameActivity){
    		((GameActivity) gameActivity).updateAlpha(bTransparent);
    	}
    	
    }

	@JavascriptInterface
	public void sdkOpenApp(JSONObject json) throws JSONException {
		Logger.i( "----js call native function:sdkOpenApp:" + json);
		try {
			// optString yields "" for a missing key. A null argument throws inside the try and is
			// only logged.
			String appPackageName = json.optString("app");
			Logger.i("sdkOpenApp :"+appPackageName);
			SDKUtil.openPackage(gameActivity,appPackageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@JavascriptInterface
	public void sdkClearWeb(JSONObject json) throws JSONException {
		try {
			Logger.i("----js call native function:sdkClearWeb:" + json);
			// Android WebView methods must run on the UI thread, and bridge calls can arrive on
			// another thread.
			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameWebViewManager.getInstance().clearCache(true);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * 用于清除cookie
	 * @param json
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void sdkClearCookie(JSONObject json) throws JSONException {
		try {
			Logger.i("----js call native function:sdkClearCookie:" + json);
			CookieSyncManager.createInstance(gameActivity);
			CookieManager cookieManager = CookieManager.getInstance();
			// removeAllCookie drops cookies for every site, not only the game's.
			cookieManager.removeAllCookie();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	@JavascriptInterface
	public void sdkReload(JSONObject json) throws JSONException {
		try {
			Logger.i("----js call native function:sdkReload:" + json);
			
			if(gameActivity != null){
				gameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Stops any load in progress before reloading the current page.
						GameWebViewManager.getInstance().stopLoading();
						GameWebViewManager.getInstance().reload();
						
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 日志设置，设置是否开启debug及debug级别
	 * @param json  {"open":X,"level":N}
	 * @throws JSONException 
	 */
	@JavascriptInterface
	public void sdkLogSetting  (JSONObject json) throws JSONException {
		Logger.i("----js call native function:sdkLogSetting:" + json);
		
		try{
			// Missing keys read as 0, so {} turns debug off and sets level 0. Only open == 1
			// enables debug.
			int openOption = json.optInt("open");
			int levelOption = json.optInt("level");
			Logger.setDebug(1 == openOption);
			Logger.setDebugLevel(levelOption);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 用于关闭当前的activity
	 * @param jsonObject
	 * @throws JSONException 
	 */
	@JavascriptInterface
	public void sdkCloseBox(JSONObject jsonObject) throws JSONException {
		// The argument is ignored; finishing the host activity closes the page with it.
		LogHelper.i(TAG,"----js call native function:sdkCloseBox");
		if(gameActivity!=null){
			gameActivity.finish();
		}
	}
	
	
	/**
	 * 显示一个toast，动态显示消息
	 * @param json {"msg":"X"}
	 * @throws JSONException 
	 */
	@JavascriptInterface
	public void sdkToast(JSONObject json) throws JSONException {
		LogHelper.i(TAG,"----js call native function:sdkToast");
		try {
			final String toastInfo = json.optString("msg");
			// An empty or missing msg shows nothing.
			if(!TextUtils.isEmpty(toastInfo)){
				gameActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						CommonUtils.showToast(gameActivity, toastInfo);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	@JavascriptInterface
	public void sdkSetReferer(JSONObject json) throws JSONException {
		LogHelper.i(TAG,"----js call native function:sdkSetReferer");
		try {
			String referer = json.optString("referer");		
			if(!TextUtils.isEmpty(referer)){
				// An empty value leaves any earlier referer in place.
				ApplicationPrefUtils.setString(gameActivity, "37DATA", "referer", referer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 用于将文本内容拷贝到剪贴版
	 * @param json {"msg":"X"}
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void sdkCopy  (JSONObject json) throws JSONException {
		LogHelper.i(TAG,"----js call native function:sdkCopy");
		try {
			final String copyInfo = json.optString("msg");
			
			if(gameActivity != null && !TextUtils.isEmpty(copyInfo)){
				ClipboardManager cmb = (ClipboardManager) gameActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				if (cmb != null) {
					// The text is trimmed first, so " abc " copies "abc". The confirmation toast
					// is posted to the UI thread.
					cmb.setText(copyInfo.trim());
					gameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CommonUtils.showToast(gameActivity, "已复制到剪贴板");
						}
					});
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 用于切换账号
	 * @param jsonObject 当前为空
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void sdkChangeAccount(JSONObject jsonObject) throws JSONException{
		LogHelper.i(TAG, "----js call native function:sdkChangeAccount" + jsonObject);
		if(gameActivity != null){
			try {
				// Blanks the same token, account and uid keys that sdkSyncAccount fills, plus the
				// third-party uid, so the reload below starts signed out.
				CookieSyncManager.createInstance(gameActivity);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
				
				//清除账号信息
				//token
				ApplicationPrefUtils.setString(gameActivity, "37DATA", "token", "");
				//清除三方上报使用的uid
				ThirdDataReportManager.getInstance(gameActivity).setUniqueUid("");
				
				ApplicationPrefUtils.setString(gameActivity, "37DATA", "account", "");
				ApplicationPrefUtils.setString(gameActivity, "37DATA", "uid", "");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(gameActivity instanceof GameActivity){
				
				// The Handler binds to the calling thread's Looper. After 800 ms the reLoadUrl
				// call is handed to the UI thread, so the reload runs after the clearing above.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						gameActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								((GameActivity)gameActivity).reLoadUrl();
							}
						});
					}
				}, 800);
				
			}
		}
	}
	
	
	/**
	 * 用于获取app的信息
	 * @param json 当前不需要传参数 
	 * @return String 返回app的某些信息
	 * @throws JSONException
	 */
	@JavascriptInterface
	public String sdkGetAppInfo(JSONObject json) throws JSONException {
		LogHelper.i(TAG,"----js call native function:sdkGetAppInfo");
		String appInfo = "";
		try {
			// App info is the toString of an HttpEntity built from an empty Bundle. The page gets
			// "" if building it fails.
			HttpEntity httpRequestEntity = new HttpEntity(new Bundle());
			appInfo = httpRequestEntity.toString();
			Logger.i( "sdkGetAppInfo => " + appInfo );
		} catch (Exception e) {
			e.printStackTrace();	
		}
		return appInfo;
	}
	
	/**
	 * 用于获取手机的特定信息，例如唯一标识码
	 * @param json 当前不需要传参数 
	 * @return String 返回设备的某些特殊信息
	 * @throws JSONException
	 */
	@JavascriptInterface
	public String sdkGetDeviceInfo(JSONObject json) throws JSONException {
		String deviceInfoByBase64 = "";
		try {
			LogHelper.i(TAG,"----js call native function:sdkGetDeviceInfo:" + json);
			DeviceInfo deviceInfo = new DeviceInfo();
			// Returns DeviceInfo's string unchanged, or "" on failure.
			deviceInfoByBase64 = deviceInfo.getDeviceInfo();
			LogHelper.i(TAG,"----js call native function:sdkGetDeviceInfo:" + "\n" +deviceInfoByBase64);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceInfoByBase64;
	}
	
	/**
	 * 用于将当前的token同步过来
	 * @param json {"token":"X"}
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void sdkSyncToken(JSONObject json) throws JSONException {
		if(json != null){
			try {
				LogHelper.i(TAG,"----js call native function:sdkSyncToken");
				String newToken = json.optString("token");
				// An empty token is ignored, so a blank sync can't wipe the stored one; only
				// sdkChangeAccount clears it.
				if(!TextUtils.isEmpty(newToken)){
					ApplicationPrefUtils.setString(gameActivity, "37DATA", "token", newToken);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 用于将当前游戏的用户信息同步过来
	 * @param json {"token":"X","account":"X","uid":"X","pwd":"X","type":"X"}
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void sdkSyncAccount(JSONObject json) throws JSONException {
		if(json != null){
			try {
				LogHelper.i(TAG,"----js call native function:sdkSyncAccount");
				String newToken = json.optString("token");
				
				String account = json.optString("account");
				String uid = json.optString("uid");
				
				String type = json.optString("type");
				
				// Login time is set once, in whole seconds, and later syncs keep it while it is
				// nonzero. For example, 12,345 ms stores 12.
				if(UserInformation.getInstance().getTcLoginTime() == 0){
					UserInformation.getInstance().setTcLoginTime(System.currentTimeMillis() /1000);
				}
				
				if(!TextUtils.isEmpty(newToken)){
					ApplicationPrefUtils.setString(gameActivity, "37DATA", "token",  newToken);
				}
				
				if(!TextUtils.isEmpty(account)){
					ApplicationPrefUtils.setString(gameActivity, "37DATA",  "account",  account);
				}
				
				// A non-empty uid goes to prefs, to the third-party manager and to the GDT
				// register report. Each sync carrying a uid repeats all three.
				if(!TextUtils.isEmpty(uid)){
					ApplicationPrefUtils.setString(gameActivity, "37DATA", "uid", uid);
					//三方上报使用同一个uid
					ThirdDataReportManager.getInstance(gameActivity).setUniqueUid(uid);
					
					GDTReportManager.getInstance().reportGDTRegisterData(gameActivity, uid);
				}
				
				
				if(!TextUtils.isEmpty(type)){
					LogHelper.i(TAG,"----js call native function:sdkSyncAccount type:" + type );
					// Only these three types count as a registration and trigger
					// reportTuiaInfo("3") and setRegister. Any other type is only logged.
					if("tryreg".equals(type) || "phonereg".equals(type) || "reg".equals(type)){
						
						//注册成功
						DataReportManager.getInstance(gameActivity).reportTuiaInfo("3");
						
						ThirdDataReportManager.getInstance(gameActivity).setRegister(type);
						
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 用于提示用户截图保存当前账号密码
	 * @param json {"account":"X","pwd":"X"}
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void sdkGetScreen(JSONObject json) throws JSONException {
		if(json != null){
			try {
				LogHelper.i(TAG,"----js call native function:sdkGetScreen");
				final String account = json.optString("account");
				final String pwd = json.optString("pwd");
				
				// The dialog needs both values. Otherwise the log shows the account with pwd
				// masked as "***", or as "" when it is empty.
				if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)){
					if(gameActivity != null){
						gameActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// The dialog is built and shown on the UI thread. The account,
								// password and tips state 1 are set after showDialog.
								AccountImageDialog imageDialog = new AccountImageDialog(gameActivity);
								imageDialog.showDialog();
								
								//设置账号密码信息
								imageDialog.setAccountInfo(account, pwd);
								imageDialog.setTipsState(1);
							}
						});
					}
				}else{
					LogHelper.i(TAG,"----js call native function:sdkGetScreen, account:"+ account+",pwd："+(TextUtils.isEmpty(pwd) ? "" : "***"));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 用于获取当前用户的在线时长
	 * @param json 当前不需要传参 
	 * @return int 存储的在线时长（秒）
	 * @throws JSONException
	 */
	@JavascriptInterface
	public int sdkGetOnlineTime(JSONObject json) throws JSONException {
		int onlineTime = 0;
		try {
			LogHelper.i(TAG,"----js call native function:sdkGetOnlineTime:");
			// ACTIVE_TIME is stored as text, defaulting to "0". Non-numeric text throws
			// NumberFormatException, which is caught, leaving 0.
			onlineTime = Integer.parseInt(ApplicationPrefUtils.getString(gameActivity, "37DATA", "ACTIVE_TIME","0"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return onlineTime;
	}
	
	/**
	 * 用于打开指定的链接
	 * @param json {"url":"X","ishidden":B}
	 * @throws JSONException
	 */
	@JavascriptInterface
	public void sdkOpenView(JSONObject json) throws JSONException {
		if(json != null){
			try {
				LogHelper.i(TAG,"----js call native function:sdkOpenView:" + json.toString());
				String strUrl = json.optString("url");
				boolean  ishidden = json.optBoolean("ishidden");
				if(!TextUtils.isEmpty(strUrl)){
					// Each prefix ends in a colon, so "alipays:x" matches SCHEME_ALIPAYS but not
					// SCHEME_ALIPAY. These URLs go to other apps through ACTION_VIEW; an
					// ActivityNotFoundException, thrown when no app handles one, is caught.
					// "mqqwpa:" and "mailto:" aren't listed and fall to the else branch.
					if(strUrl.startsWith(IWebUrl.SCHEME_WEIXIN) ||
							strUrl.startsWith(IWebUrl.SCHEME_ALIPAY) ||
							strUrl.startsWith(IWebUrl.SCHEME_ALIPAYS) ||
							strUrl.startsWith(IWebUrl.SCHEME_TEL) || 
							strUrl.startsWith(IWebUrl.SCHEME_QQ_GROUP)){
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(strUrl));
						gameActivity.startActivity(intent);
						LogHelper.i(TAG,"----js call native function:sdkOpenView: success" + strUrl);
					}else{
						// http(s) and every other URL opens through startPayActivity, with
						// ishidden false when missing. A host that isn't GameActivity drops the
						// URL.
						if(gameActivity instanceof GameActivity){
							((GameActivity)gameActivity).startPayActivity(strUrl, ishidden);
						}
					}	

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
