package com.game.sdk.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * 替代游戏SDK的HttpEntity（SDK无法获取）：请求参数，给定的参数加上应用的公共参数
 */
public class HttpEntity {

	private final Bundle params;

	public HttpEntity(Bundle bundle) {
		params = new Bundle(bundle);
		Context context = ActivityThread.currentApplication();
		params.putString("package", context.getPackageName());
		try {
			params.putString("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e("HttpEntity: " + e);
		}
		params.putString("os", Build.VERSION.RELEASE);
		params.putString("model", Build.MODEL);
	}

	/**
	 * @return URL编码的 k=v&k=v
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String key : params.keySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(Uri.encode(key)).append('=').append(Uri.encode(String.valueOf(params.get(key))));
		}
		return sb.toString();
	}
}
