/*
 * Plain holder for one Weibo status, filled field by field through WeiboStatusBuilder; unset
 * fields keep Java defaults.
 */
package com.jalvatia.v4.weibo;

import java.util.List;

/**
 * 微博状态
 *
 */
public class WeiboStatus {
	String createdAt;
	long id;
	String mid;
	String idStr;
	String text;
	String source;
	boolean favorited;
	boolean truncated;
	String inReplyToStatusId;
	String inReplyToScreenName;
	List<String> picUrls;
	String thumbnailPic;
	String bmiddlePic;
	String originalPic;
	String geo;
	int repostsCount;
	int commentsCount;
	int attitudesCount;
	int mlevel;
	Visibility visible;
	
	/**
	 * Package-private, so code outside this package gets instances only through the builder.
	 */
	WeiboStatus(){}
}
