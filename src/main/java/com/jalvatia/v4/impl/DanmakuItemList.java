package com.jalvatia.v4.impl;

import com.jalvatia.v4.model.DanmakuItems;

/**
 * 空的弹幕集合: 没有弹幕数据时交给弹幕视图.
 */
public class DanmakuItemList extends DanmakuItems {
}
