/*
 * Plain public fields with no methods; id is the only int, and every other field, gameId among
 * them, is a string.
 */
package com.jalvatia.v4.xml;

/**
 * 游戏中心XML条目 (游戏、推荐位、消息) 的公共字段, 由 InfoParser 按元素名填写.
 */
public class CommonInfo {
	public int id;
	public String gameId;
	public String name;
	public String type;
	public String tag;
	public String note;
	public String link;
	/** 点击、关闭、下载、下载成功、安装、安装成功的统计地址. */
	public String tjClick;
	public String tjClose;
	public String tjDownload;
	public String tjDownsuc;
	public String tjInstall;
	public String tjInstallsuc;
}
