package com.jalvatia.v4.config;

/**
 * How comments over the video are drawn, for the whole app: the style (0 none, 1 shadow,
 * 2 stroke, 3 projection) and its size.
 */
public class DanmakuConfig {

	public static final DanmakuConfig sInstance = new DanmakuConfig();

	private int style;

	private float styleSize;

	public void setDanmakuStyle(int style, float size) {
		this.style = style;
		this.styleSize = size;
	}
}
