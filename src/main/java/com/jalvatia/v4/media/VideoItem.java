/*
 * A video as a MediaItem whose name and address come straight from their setters. Besides its
 * display text fields it can carry a MediaSource, held by reference.
 */
package com.jalvatia.v4.media;

public class VideoItem extends MediaItem {

	private String cover;
	private String name;
	private String subtitle;
	private String duration;
	private String url;
	private String id;
	private MediaSource source;
	
	public VideoItem() {}
	
	@Override
	public String getUrl() {
		return url;
	}

	public void setSource(MediaSource source) {
		this.source = source;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
