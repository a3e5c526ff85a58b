/*
 * Base layout for the templates. It holds the context, view type, callback, source, viewFrom,
 * label and channel id shared by subclasses and their click handlers, and declares setData,
 * setItems and refreshData for each template to implement. report opens an item through
 * CategoryItemDispatcher and then logs the click with BipTracker under the current source.
 */
package com.zalnera.androidphone.layout.template;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.analytics.BipTracker;
import com.zalnera.androidphone.ui.category.CategoryItemDispatcher;
import com.jalvatia.v4.stream.AdBase;

import java.util.ArrayList;

public abstract  class BaseView extends LinearLayout{

	private TemplateCallback callback = null;
	Context context;
	private int viewType = -1;
	/**
	 * Set by subclasses from their data and passed to BipTracker in report.
	 */
	public String source ="";
	/**
	 * Stays -1 until setViewFrom is called; it is passed along whenever an item is opened.
	 */
	public int viewFrom = -1;
	public String label = null;
	/**
	 * The channel whose page shows this template.
	 */
	public int channelId;
	
	public BaseView(Context context, int viewType) {
		super(context);
		this.context = context;
		this.viewType = viewType;
	}

	public void setViewFrom(int viewFrom) {
		this.viewFrom = viewFrom;
	}
	
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setCallback(TemplateCallback callback) {
		this.callback = callback;
	}
	public abstract void setData(AdBase item);
	public void setLabel(String label){
		this.label = label;
	}
	
	/**
	 * Maps the category codes "0" to "7" to their icon drawables. Any other code, null included,
	 * returns -1, so callers must check the result before using it as a resource.
	 */
	public static int getIconResId(String category) {
		int resId = -1;
		if ("0".equals(category)) {
			resId = R.drawable.nontabicon_category_dianyi_normal_old;
		} else if ("1".equals(category)) {
			resId = R.drawable.nontabicon_category_dianshi_normal_old;
		} else if ("2".equals(category)) {
			resId = R.drawable.nontabicon_category_dongman_normal_old;
		} else if ("3".equals(category)) {
			resId = R.drawable.nontabicon_category_zongyi_normal_old;
		} else if ("4".equals(category)) {
			resId = R.drawable.nontabicon_category_yuanchuang_normal_old;
		} else if ("5".equals(category)) {
			resId = R.drawable.nontabicon_category_guanguo_normal_old;
		} else if ("6".equals(category)) {
			resId = R.drawable.nontabicon_category_tiyu_normal_old;
		} else if ("7".equals(category)) {
			resId = R.drawable.live_normal_normal;
		}
		return resId;
	}
	public abstract void setItems(ArrayList<? extends AdBase> items);

	public TemplateCallback getCallback() {
		return callback;
	}
	
	/**
	 * Searches this view's hierarchy for the id; if no view has it, nothing happens.
	 */
	public void hideView(int id){
		View view = findViewById(id);
		if(view!=null)
			view.setVisibility(View.GONE);
	}
	
	public abstract void refreshData(AdBase item);
	
	
	/**
	 * 上报统计 播放
	 * 
	 * @param item
	 */
	public void report(AdBase item) {
		CategoryItemDispatcher.openItem(context, item,
				viewFrom);

		BipTracker.trackItemClick(context, item, source);
	}
}
