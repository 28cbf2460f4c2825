package com.game.sdk.utils;

/**
 * 替代游戏SDK的UserInformation（SDK无法获取）：当前用户的信息
 */
public class UserInformation {

	private static UserInformation instance;
	private long tcLoginTime;

	public static UserInformation getInstance() {
		if (instance == null) {
			instance = new UserInformation();
		}
		return instance;
	}

	public long getTcLoginTime() {
		return tcLoginTime;
	}

	public void setTcLoginTime(long tcLoginTime) {
		this.tcLoginTime = tcLoginTime;
	}
}
