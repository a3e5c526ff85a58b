/*
 * Holds one playable stream entry as PlayUrlParser builds it. It records the resolution, the final
 * URL, a content type, the player type, whether the URL needs further parsing, and the site id and
 * external id it came from. The content type is 0 for mp4 list entries and 1 for m3u8 entries, or
 * for scraped URLs containing .m3u8. toString leaves out mayParse, site and extId.
 */
package com.jalvatia.v4.playback;

import java.io.Serializable;

/**
 * 单个播放地址原始出处
 */
public class MiniPlayInfo implements Serializable {
	/** 分辨率 **/
	private String ft;
	/** 最终播放地址 **/
	private String playUrl;
	/** 内容分类 **/
	private int contentType;
	/** 播放器类型 **/
	private int playerType;
	/** 是否需要解析 **/
	public boolean mayParse;

	/** 出处标记 **/
	public int site;
	/**
	 * External id of the source item, copied from the parser's site (extid) argument.
	 */
	public String extId;

	/**
	 * 分辨率
	 */
	public String getFt() {
		return ft;
	}

	/**
	 * 内容分类
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	/**
	 * 分辨率
	 */
	public void setFt(String ft) {
		this.ft = ft;
	}

	/**
	 * 内容分类
	 */
	public int getContentType() {
		return contentType;
	}

	/**
	 * 播放器类型
	 */
	public void setPlayerType(int playerType) {
		this.playerType = playerType;
	}

	/**
	 * 最终播放地址
	 */
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	/**
	 * 最终播放地址
	 */
	public String getPlayUrl() {
		return playUrl;
	}

	@Override
	public String toString() {
		return "MiniPlayInfo [mFt=" + ft + ", mPlayUrl=" + playUrl
				+ ", mContentType=" + contentType + ", playerType="
				+ playerType + "]";
	}

}
