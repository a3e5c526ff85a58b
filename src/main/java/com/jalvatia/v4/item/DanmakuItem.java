package com.jalvatia.v4.item;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

/**
 * 一条弹幕: 文字、出现时间、字号、颜色、阴影、边框、内边距和优先级 (弹幕视图所画的一条评论).
 */
public class DanmakuItem extends DanmakuSurfaceView.Comment {
	/** 弹幕类型, 1为从右向左滚动. */
	public int type;
}
