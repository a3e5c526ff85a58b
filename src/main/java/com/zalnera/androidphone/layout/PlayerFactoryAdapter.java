/*
 * Danmaku parser whose parse returns a new, empty DanmakuItemList each time, so content parsed
 * this way starts with no items.
 */
package com.zalnera.androidphone.layout;

import com.jalvatia.v4.impl.DanmakuItemList;
import com.jalvatia.v4.model.DanmakuItems;
import com.jalvatia.v4.parser.DanmakuParser;

class PlayerFactoryAdapter extends DanmakuParser {
	final VideoPlayerFragment fragment;

	PlayerFactoryAdapter(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	protected DanmakuItemList createEmptyList() {
		return new DanmakuItemList();
	}

	@Override
	protected DanmakuItems parse() {
		return createEmptyList();
	}
}
