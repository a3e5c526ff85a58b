package com.jalvatia.v4.model;

import com.jalvatia.v4.item.DanmakuItem;

import java.util.ArrayList;

/**
 * The bullet comments a parser read, in the order of the source.
 */
public class DanmakuItems {
	public final ArrayList<DanmakuItem> items = new ArrayList<DanmakuItem>();
}
