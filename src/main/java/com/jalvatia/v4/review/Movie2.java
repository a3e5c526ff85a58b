/*
 * A serializable film reference with an id, title and link. Each is a plain string with a getter
 * and setter, and each is null until set.
 */
package com.jalvatia.v4.review;

import java.io.Serializable;

/**
 * 评论区关联的影片: id、片名和链接.
 */
public class Movie2 implements Serializable {
	private String id;
	private String title;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
