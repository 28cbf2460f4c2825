package com.game.ads;

import com.game.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 替代各广告平台（三方、GDT、推啊）的上报服务（无法接入）：只打印并保留收到的上报
 */
public class AdReportService {

	/** 收到的上报，每条为 "平台 事件 参数" */
	public static final List<String> reports = new ArrayList<String>();

	public static void report(String platform, String event, String params) {
		String report = platform + " " + event + " " + params;
		Logger.i("ad report: " + report);
		reports.add(report);
	}
}
