/*
 * A short clip as a MediaItem: the name and address given to its setters come back unchanged from
 * getName and getUrl. Cover, subtitle, duration, id and time are kept alongside as text.
 */
package com.jalvatia.v4.media;

public class ShortItem extends MediaItem{

	private String cover;
	private String name;
	private String subtitle;
	private String duration;
	private String url;
	private String id;
	private String time;
	
	public ShortItem() {}
	
	@Override
	public String getUrl() {
		return url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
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
	
	public void setTime(String time) {
		this.time = time;
	}
}
