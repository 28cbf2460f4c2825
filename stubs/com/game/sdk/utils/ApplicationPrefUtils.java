package com.game.sdk.utils;

import android.content.Context;

/**
 * 替代游戏SDK的ApplicationPrefUtils（SDK无法获取）：按文件名存取SharedPreferences
 */
public class ApplicationPrefUtils {

	public static void setString(Context context, String fileName, String key, String value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String fileName, String key, String defValue) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
	}
}
