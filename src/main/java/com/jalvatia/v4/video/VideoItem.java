/*
 * Holds one video from the catalog reply, filled field by field by VideoCatalogClient.
 * Serializable together with its ImageInfo, so a whole item can be serialized. getId, getPlayUrl
 * and getImageUrl return the same data as getVideoId, getWebUrl and image's url, and getImageUrl
 * also copes with a missing image.
 */
package com.jalvatia.v4.video;

import java.io.Serializable;

/**
 * 视频信息
 */
public class VideoItem implements Serializable {

	/** 系统视频id */
	private String videoId;

	/** 标题 */
	private String title;

	/** 简要描述 */
	private String description;

	/** 点播播放地址 */
	private String webUrl;

	/** 作者 */
	private String author;

	/** 来源 */
	private String from;

	/** 时长 */
	private double duration;

	/** 关联图片 */
	private ImageInfo image;

	/**
	 * 被用户赞过
	 */
	private boolean likedBy;

	/**
	 * 被用户分享过
	 */
	private boolean sharedBy;

	/**
	 * 被用户标签过
	 */
	private boolean markedBy;

	/**
	 * 播放次数
	 */
	private int playCount;

	/**
	 * 分享次数
	 */
	private int sharedCount;

	/**
	 * Read from shared_friends_count in the catalog reply.
	 */
	private int sharedFriendsCount;

	/**
	 * Read from liked_friends_count in the catalog reply.
	 */
	private int likedFriendsCount;

	/**
	 * 喜欢次数
	 */
	private int likedCount;
	
	/**
	 * 分页cursor ID
	 */
	private String cursorId;

	public String getVideoId() {
		return videoId;
	}

	/**
	 * Read with getDouble, so a fractional duration in the reply is kept.
	 */
	public void setDuration(double duration) {
		this.duration = duration;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	/**
	 * May be null when the reply's image object lacked url, h or w.
	 */
	public void setImage(ImageInfo image) {
		this.image = image;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void setLikedBy(boolean likedBy) {
		this.likedBy = likedBy;
	}

	public String getTitle() {
		return title;
	}

	public void setSharedCount(int sharedCount) {
		this.sharedCount = sharedCount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSharedBy(boolean sharedBy) {
		this.sharedBy = sharedBy;
	}

	public String getDescription() {
		return description;
	}

	public void setSharedFriendsCount(int sharedFriendsCount) {
		this.sharedFriendsCount = sharedFriendsCount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMarkedBy(boolean markedBy) {
		this.markedBy = markedBy;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setLikedFriendsCount(int likedFriendsCount) {
		this.likedFriendsCount = likedFriendsCount;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getFrom() {
		return from;
	}

	public void setLikedCount(int likedCount) {
		this.likedCount = likedCount;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public ImageInfo getImage() {
		return image;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public double getDuration() {
		return duration;
	}
	
	/**
	 * Copied from each video's cursor_id in the reply.
	 */
	public void setCursorId(String cursorId) {
		this.cursorId = cursorId;
	}

	public String getCursorId() {
		return cursorId;
	}

	/** 视频id, 同 getVideoId. */
	public String getId() {
		return videoId;
	}

	/** 关联图片的地址. */
	public String getImageUrl() {
		// Returns null instead of throwing when parseImage could not build the image.
		return image == null ? null : image.getUrl();
	}

	/** 点播播放地址, 同 getWebUrl. */
	public String getPlayUrl() {
		return webUrl;
	}
}
