package com.game.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 替代游戏SDK的CommonUtils（SDK无法获取）
 */
public class CommonUtils {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
