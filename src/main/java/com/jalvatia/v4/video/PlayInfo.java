/*
 * Play details that PlayInfoFetcher reads from the "play" object of the play API reply; only
 * webUrl and playLink have getters, while the other fields are only set.
 */
package com.jalvatia.v4.video;

/**
 * 视频播放信息
 * 
 */
public class PlayInfo {

	/** 网址 */
	private String webUrl;

	/** 是否可上传 */
	private boolean upload;

	/** 呼出 */
	private int directPopup;

	/** 播放地址 */
	private String playLink;

	/** 拉取地址 */
	private String getPath;

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public void setUpload(boolean upload) {
		this.upload = upload;
	}

	public void setDirectPopup(int directPopup) {
		this.directPopup = directPopup;
	}

	public String getPlayLink() {
		return playLink;
	}

	/**
	 * Stays null when the reply has no playlink field, since the fetcher logs that case and goes
	 * on.
	 */
	public void setPlayLink(String playLink) {
		this.playLink = playLink;
	}

	public void setGetPath(String getPath) {
		this.getPath = getPath;
	}
	
	
}
