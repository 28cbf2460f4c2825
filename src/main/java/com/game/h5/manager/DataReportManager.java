/*
 * Lazily created singleton that passes an event type to AdReportService under the platform name
 * "tuia", with empty params.
 */
package com.game.h5.manager;

import android.content.Context;

import com.game.ads.AdReportService;

/**
 * 推啊的上报
 */
public class DataReportManager {

	private static DataReportManager instance;

	public static DataReportManager getInstance(Context context) {
		if (instance == null) {
			instance = new DataReportManager();
		}
		return instance;
	}

	/**
	 * @param type 事件类型，3为注册
	 */
	public void reportTuiaInfo(String type) {
		AdReportService.report("tuia", type, "");
	}
}
