package com.game.sdk.utils;

import android.util.Log;

/**
 * 替代游戏SDK的Logger（SDK无法获取）：按页面的日志设置打印日志
 */
public class Logger {

	private static final String TAG = "GameSDK";
	private static boolean debug = true;
	private static int debugLevel = 0;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	/**
	 * @param level 打印的最低优先级（android.util.Log），0为全部打印
	 */
	public static void setDebugLevel(int level) {
		debugLevel = level;
	}

	public static void i(String msg) {
		log(TAG, Log.INFO, msg);
	}

	public static void e(String msg) {
		log(TAG, Log.ERROR, msg);
	}

	public static void log(String tag, int priority, String msg) {
		if (debug && priority >= debugLevel) {
			Log.println(priority, tag, msg);
		}
	}
}
