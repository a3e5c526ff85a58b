/*
 * Holds one request for a channel's program list. The channel and paging values are fixed at
 * construction, and the video type, type and now-playing fields start as empty strings.
 */
package com.jalvatia.v4.program;

/**
 * 频道节目列表的请求参数: 频道、分页 (页码和每页条数)、视频类型、类型和是否只要正在播放的.
 */
public class ChannelProgramRequest {
	private final int channelId;
	private final int sectionId;
	private final int pageSize;
	private String videoType = "";
	private String type = "";
	private String nowPlay = "";

	public ChannelProgramRequest(int channelId, int page, int pageSize) {
		this.channelId = channelId;
		// The page number is stored as the section id, so getSectionId returns the page that was
		// passed in.
		this.sectionId = page;
		this.pageSize = pageSize;
	}

	public int getChannelId() {
		return channelId;
	}

	/** 页码. */
	public int getSectionId() {
		return sectionId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getVideoType() {
		return videoType;
	}

	public String getType() {
		return type;
	}

	public String getNowPlay() {
		return nowPlay;
	}
}
