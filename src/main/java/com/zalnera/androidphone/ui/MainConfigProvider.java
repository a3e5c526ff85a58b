/*
 * Danmaku parser whose parse step reads no source and returns the newly built DanmakuItemList from
 * createConfig, which a subclass can override to supply another list.
 */
package com.zalnera.androidphone.ui;

import com.jalvatia.v4.impl.DanmakuItemList;
import com.jalvatia.v4.model.DanmakuItems;
import com.jalvatia.v4.parser.DanmakuParser;

class MainConfigProvider extends DanmakuParser {
	
	final MainActivity activity;
	
	MainConfigProvider(final MainActivity activity) {
		this.activity = activity;
	}

	protected DanmakuItemList createConfig() {
		return new DanmakuItemList();
	}

	@Override
	protected DanmakuItems parse() {
		return createConfig();
	}
}
