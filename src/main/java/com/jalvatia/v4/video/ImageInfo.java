/*
 * Holds a video image's url, width and height; it is Serializable so that a VideoItem holding one
 * can be serialized too.
 */
package com.jalvatia.v4.video;

import java.io.Serializable;

/**
 * 视频图片信息
 * 
 */
public class ImageInfo implements Serializable {

	/** url */
	private String url;

	/** 图片宽度 */
	private int width;

	/** 图片高度 */
	private int height;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

}
