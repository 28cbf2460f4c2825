package com.game.sdk.utils;

import android.os.Build;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替代游戏SDK的DeviceInfo（SDK无法获取）：设备信息的JSON，Base64编码
 */
public class DeviceInfo {

	public String getDeviceInfo() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("brand", Build.BRAND);
		json.put("model", Build.MODEL);
		json.put("os", Build.VERSION.RELEASE);
		json.put("sdk", Build.VERSION.SDK_INT);
		return Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
	}
}
