/*
 * Holds the child views of one message center row; it is stored as the row view's tag.
 */
package com.zalnera.vas.gamecenter.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class MessageItemHolder {

	/**
	 * 游戏图标
	 */
	AsyncImageView image;

	/**
	 * 未读消息提示
	 */
	ImageView dot;

	/**
	 * 消息标题
	 */
	TextView title;

	/**
	 * 消息内容
	 */
	TextView info;

	/**
	 * 消息时间
	 */
	TextView time;

	/**
	 * Links the holder to the adapter that created it.
	 */
	final MessageListAdapter adapter;

	MessageItemHolder(MessageListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
