/*
 * Singleton that holds the uid attached to third-party registration reports; setRegister sends the
 * type with the last uid set.
 */
package com.game.h5.manager;

import android.content.Context;

import com.game.ads.AdReportService;

/**
 * 三方广告平台的上报
 */
public class ThirdDataReportManager {

	private static ThirdDataReportManager instance;
	/**
	 * Starts empty, so a registration sent before setUniqueUid ends in "uid=".
	 */
	private String uniqueUid = "";

	public static ThirdDataReportManager getInstance(Context context) {
		if (instance == null) {
			instance = new ThirdDataReportManager();
		}
		return instance;
	}

	/**
	 * 上报使用的uid，切换账号时清空
	 */
	public void setUniqueUid(String uid) {
		uniqueUid = uid;
	}

	/**
	 * 注册上报
	 * @param type 注册方式
	 */
	public void setRegister(String type) {
		AdReportService.report("third", "register", "type=" + type + "&uid=" + uniqueUid);
	}
}
