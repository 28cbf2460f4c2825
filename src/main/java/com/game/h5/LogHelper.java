/*
 * Logs at INFO under a given tag through Logger, so Logger's on/off and level settings apply.
 */
package com.game.h5;

import android.util.Log;

import com.game.sdk.utils.Logger;

/**
 * 带tag的日志，与Logger同受页面的日志设置控制
 */
public class LogHelper {

	public static void i(String tag, String msg) {
		Logger.log(tag, Log.INFO, msg);
	}
}
