package com.zalnera.androidphone.layout.template.container;

import android.view.View;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Callbacks are made from the container's handler thread. onStateChanged receives 9 or 7 from this
 * package.
 */
public interface TemplateContainerListener {
	/**
	 * 模板数据准备完毕
	 * @param items 模板数据
	 * */
	void onDataReady(ArrayList<com.jalvatia.v4.model.MoreItem> items);
	/**
	 * 封装模板项后的结果
	 * @param view 视图
	 * @param type 类型名称
	 * */
	void onItemReady(View view, String type);
	/**
	 * 结果列表准备完毕
	 * @param listView 结果列表视图
	 * */
	void onListReady(PullToRefreshListView listView);
	/**
	 * 模板准备完毕
	 * @param item 数据
	 * @param type 类型名称
	 * */
	void onTemplateReady(com.jalvatia.v4.model.MoreItem item, String type);
	/**
	 * 状态变化
	 * @param state 状态值
	 * */
	void onStateChanged(int state);
	
}
