/*
 * Holds one ad creative: the source URL that getUrl returns, the click link, the title, the size,
 * the expiry and the direction.
 */
package com.jalvatia.v4.adrequest;

import java.io.Serializable;

/**
 * 广告素材: 图片或视频地址、点击链接、尺寸、过期时间和方向.
 */
public class AdMaterial implements Serializable {

	private String src;
	private String link;
	private String title;
	/**
	 * Width and height stay 0 until they are set.
	 */
	private int width;
	private int height;
	/**
	 * Expiry and direction are kept as plain strings and never parsed.
	 */
	private String expire;
	private String direction;

	public void setSrc(String src) {
		this.src = src;
	}

	/** 素材地址. */
	public String getUrl() {
		return src;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLink() {
		return link;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getExpire() {
		return expire;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getDirection() {
		return direction;
	}
}
