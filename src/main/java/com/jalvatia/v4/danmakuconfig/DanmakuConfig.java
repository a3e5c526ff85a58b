/*
 * One shared, mutable danmaku style reached through INSTANCE; setDanmakuStyle writes the style
 * code and the stroke width together.
 */
package com.jalvatia.v4.danmakuconfig;

/**
 * 弹幕的全局样式: 文字描边样式和描边宽度.
 */
public class DanmakuConfig {

	public static final DanmakuConfig INSTANCE = new DanmakuConfig();

	/** 0无, 1阴影, 2描边, 3投影. */
	public int style;
	public float strokeWidth;

	public void setDanmakuStyle(int style, float strokeWidth) {
		this.style = style;
		this.strokeWidth = strokeWidth;
	}
}
