/*
 * Holds one ad: its materials, its third-party monitor URLs, the stat URL, the display time and
 * optional SDK info. It implements Serializable so that AdCache can write it through object
 * streams. The three MonitorExtra getters all come down to getExtraInfo.
 */
package com.jalvatia.v4.adrequest;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条广告 (广告接口返回的JSON数组的一项): 素材、监测地址、统计地址和SDK信息.
 */
public class AdItem implements Serializable {

	private String close;
	private String posId;
	private String tid;
	/** 统计(dac)地址. */
	private String stat;
	/** 展示时长, 秒. */
	private String time;
	private SdkInfo sdkInfo;
	private ArrayList<AdMaterial> materials = new ArrayList<AdMaterial>();
	private ArrayList<AdMonitor> monitors = new ArrayList<AdMonitor>();

	/** 发送监测时附带的SDK监测参数. */
	public static class MonitorExtra implements Serializable {
		public final String contentId;
		public final String baseUrl;
		public final String trackParam;

		/**
		 * All three fields get the same value: the SDK monitor string, or null when there is no
		 * SDK info.
		 */
		MonitorExtra(String value) {
			this.contentId = value;
			this.baseUrl = value;
			this.trackParam = value;
		}
	}

	public void setClose(String close) {
		this.close = close;
	}

	public String getClose() {
		return close;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public String getPosId() {
		return posId;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTid() {
		return tid;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	/**
	 * getDacUrl and getStatUrl both return the single stat field.
	 */
	public String getDacUrl() {
		return stat;
	}

	/** 统计(dac)地址, 同 getDacUrl. */
	public String getStatUrl() {
		return stat;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * The display time comes back as the string it was set as, meaning seconds.
	 */
	public String getDuration() {
		return time;
	}

	public void setSdkInfo(SdkInfo sdkInfo) {
		this.sdkInfo = sdkInfo;
	}

	public String getSdkName() {
		return sdkInfo == null ? null : sdkInfo.sdkName;
	}

	public ArrayList<AdMaterial> getMaterials() {
		return materials;
	}

	public ArrayList<AdMonitor> getMonitors() {
		return monitors;
	}

	public MonitorExtra getExtraInfo() {
		// Each call builds a new MonitorExtra instead of reusing one.
		return new MonitorExtra(sdkInfo == null ? null : sdkInfo.sdkMonitor);
	}

	public MonitorExtra getMonitorInfo() {
		return getExtraInfo();
	}

	public MonitorExtra getAdInfo() {
		return getExtraInfo();
	}
}
