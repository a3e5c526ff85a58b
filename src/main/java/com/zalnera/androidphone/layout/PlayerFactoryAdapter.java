package com.zalnera.androidphone.layout;

import com.jalvatia.v4.collection.SimpleDanmakuList;
import com.jalvatia.v4.danmaku.DanmakuList;
import com.jalvatia.v4.parser.DanmakuParser;

class PlayerFactoryAdapter extends DanmakuParser {
	final VideoPlayerFragment fragment;

	PlayerFactoryAdapter(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	protected SimpleDanmakuList createEmptyList() {
		return new SimpleDanmakuList();
	}

	/**
	 * Every call returns a new empty list, so nothing is shared between calls.
	 */
	@Override
	protected DanmakuList createBuilder() {
		return createEmptyList();
	}
}
