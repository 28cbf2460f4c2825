package com.game.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 替代游戏SDK的SDKUtil（SDK无法获取）
 */
public class SDKUtil {

	/**
	 * 打开已安装的应用，没有启动入口时不打开
	 */
	public static void openPackage(Activity activity, String packageName) {
		Intent intent = TextUtils.isEmpty(packageName) ? null : activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			Logger.e("openPackage: no launch intent for " + packageName);
			return;
		}
		activity.startActivity(intent);
	}
}
