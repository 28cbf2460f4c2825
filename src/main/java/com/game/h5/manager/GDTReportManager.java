/*
 * Reports a GDT registration once per uid. The GDT_DATA preferences file records the uids already
 * sent.
 */
package com.game.h5.manager;

import android.content.Context;

import com.game.ads.AdReportService;
import com.game.sdk.utils.ApplicationPrefUtils;

/**
 * GDT的上报
 */
public class GDTReportManager {

	private static GDTReportManager instance;

	public static GDTReportManager getInstance() {
		if (instance == null) {
			instance = new GDTReportManager();
		}
		return instance;
	}

	/**
	 * 注册上报，每个uid只上报一次
	 */
	public void reportGDTRegisterData(Context context, String uid) {
		// A stored mark returns early. The mark "1" is written only after report returns, so a
		// report that throws leaves the uid unmarked.
		if (!"".equals(ApplicationPrefUtils.getString(context, "GDT_DATA", uid, ""))) {
			return;
		}
		AdReportService.report("GDT", "register", "uid=" + uid);
		ApplicationPrefUtils.setString(context, "GDT_DATA", uid, "1");
	}
}
