package com.jalvatia.v4.stats;

/**
 * 启动时取得的全局状态: 云端开关 (关闭功能、软件推荐), 新版本信息, 以及启动推荐的应用.
 */
public class StatsReporter {
	/** 云端"关闭功能"的值; 为2时加载推荐应用. */
	public int closeFeature;
	/** 是否展示软件推荐. */
	public boolean softShowEnabled;

	/** 新版本的说明、下载地址和版本号. */
	public String updateDescription;
	public String updateUrl;
	public int updateVersion;

	/** 启动推荐的应用. */
	public String description;
	public String icon;
	public String name;
	public String packageName;
	public String sid;
	public String url;
	/** 已推荐的次数. */
	public int count;
	/** 上次推荐的日期. */
	public String date;
}
