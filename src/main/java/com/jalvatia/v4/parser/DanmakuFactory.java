package com.jalvatia.v4.parser;

import com.jalvatia.v4.item.DanmakuItem;

/**
 * Makes a bullet comment of a type (1 scrolls from right to left).
 */
public class DanmakuFactory {
	public static DanmakuItem createDanmaku(int type) {
		DanmakuItem item = new DanmakuItem();
		item.type = type;
		return item;
	}
}
