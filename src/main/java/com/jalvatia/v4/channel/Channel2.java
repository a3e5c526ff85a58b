package com.jalvatia.v4.channel;

import java.io.Serializable;

/**
 * 娱乐频道 (可关注的自媒体频道): 频道列表、关注列表和消息接口的一项, 也是 entertainment_channel 表的一行.
 */
public class Channel2 implements Serializable {

	/** 频道id (接口的chid). */
	public String channelId;
	/** 详情页用的频道id. */
	public String id;
	public String name;
	public String title;
	public String subtitle;
	public String imageUrl;
	public String intro;
	public String description;
	public String category;
	/** 粉丝数. */
	public String fs;
	/** 最新消息. */
	public String msg;
	public String content;
	/** 未读消息数. */
	public int count;
	/** 消息时间, 毫秒. */
	public long time;
	/** 行类型: 100固定项, 200频道, 300关注. */
	public int type;
	/** 频道类别. */
	public int channelType;
	/** 1为已取消关注. */
	public int isUnfollow;
	/** 1为免打扰. */
	public int isSilent;
	/** 1为已关注 (接口的isf). */
	public int isFollowed;
	public String createTime;
	public String followId;
	public String followTime;
	public String updateTime;
}
