/*
 * Holds the common report fields. A record is started through the copy constructor, which copies
 * all twelve fields from a given base. The fields are primitives and strings, so setters called
 * later on the record never change the shared base.
 */
package com.jalvatia.v4.dac;

/**
 * 数据统计(DAC)上报的公共信息: 平台、客户端类型、日志类型、设备和用户信息. 各种上报记录都从它开始,
 * DacService 把记录的字段 (连同这里的) 拼成上报参数.
 */
public class DacBaseInfo {
	private int platform;
	private int clientType;
	private int logType;
	private String uuid;
	private String channel;
	private String appVersion;
	private String deviceModel;
	private int osSdkVersion;
	/** uuid|设备id. */
	public String deviceIdentity;
	public String loginState;
	public String userStatus;
	/**
	 * -1 marks a user type not yet set; a null base in the copy constructor leaves it at -1 and
	 * the other fields at zero or null.
	 */
	public int userType = -1;

	/**
	 * An empty base starts with zero or null fields and userType -1 until the setters fill it.
	 */
	public DacBaseInfo() {
	}

	/** 以给定的公共信息开始一条记录. */
	public DacBaseInfo(DacBaseInfo base) {
		if (base != null) {
			platform = base.platform;
			clientType = base.clientType;
			logType = base.logType;
			uuid = base.uuid;
			channel = base.channel;
			appVersion = base.appVersion;
			deviceModel = base.deviceModel;
			osSdkVersion = base.osSdkVersion;
			deviceIdentity = base.deviceIdentity;
			loginState = base.loginState;
			userStatus = base.userStatus;
			userType = base.userType;
		}
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public void setLogType(int logType) {
		this.logType = logType;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setOsSdkVersion(int osSdkVersion) {
		this.osSdkVersion = osSdkVersion;
	}
}
