/*
 * A mutable, serializable program entry. It has display fields (cover, url, title, description,
 * category, author) and int fields for duration, episode and season, each with a getter and a
 * setter. A second group holds cid, clickType, display, editable, img, recId, type and typeInfo,
 * which have setters only in this class.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class ProgramItem implements Serializable {
	private String cover;
	private String url;
	private String title;
	/**
	 * duration, episode and season start at 0, so a 0 cannot be told apart from a value never set.
	 */
	private int duration;
	private int episode;
	private int season;
	private String description;
	private String category;
	private String author;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setEpisode(int episode) {
		this.episode = episode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSeason(int season) {
		this.season = season;
	}

	public int getDuration() {
		return duration;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}

	public int getEpisode() {
		return episode;
	}

	public int getSeason() {
		return season;
	}

	private String cid;
	private String clickType;
	private int display;
	private int editable;
	private String img;
	private String recId;
	private int type;
	private String typeInfo;

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setClickType(String clickType) {
		this.clickType = clickType;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public void setEditable(int editable) {
		this.editable = editable;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeInfo(String typeInfo) {
		this.typeInfo = typeInfo;
	}
}
