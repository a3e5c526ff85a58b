/*
 * A serializable episode: number, title, subtitle, cover, url, integer duration, remark and date,
 * each written by a setter and read by a getter. ChannelConfig keeps these, in order, in its
 * episode list.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields makes copies serialized earlier fail to load.
 */
public class Episode implements Serializable {

	private int number;

	private String title;

	private String subtitle;

	private String cover;

	private String url;
	
	/**
	 * This duration is an int, unlike VideoInfo's long duration.
	 */
	private int duration;
	
	private String remark;
	
	private String date;
	
	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getDuration() {
		return duration;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getUrl() {
		return url;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getCover() {
		return cover;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDate() {
		return date;
	}

	public String getRemark() {
		return remark;
	}

	private int code;
	private String cacheKey;
	private long timestamp;

	public int getCode() {
		return code;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
