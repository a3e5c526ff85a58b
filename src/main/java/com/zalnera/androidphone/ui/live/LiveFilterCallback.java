/*
 * Handles category filter choices. The chosen category id is stored as the activity's liveType and
 * the screen is switched. An inclusive choice refreshes the templates, hides the category panel
 * and shows the list; any other choice switches type and shows the error view.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.layout.template.TemplateCallback;
import com.jalvatia.v4.stream.AdBase;
import com.jalvatia.v4.stream.Category;

class LiveFilterCallback implements TemplateCallback {
	final LiveContainerListener containerListener;

	LiveFilterCallback(LiveContainerListener listener) {
		containerListener = listener;
	}

	@Override
	public void onPageRequest(String index, Bundle next) {
	}

	@Override
	public void onFilterRequest(String index, Bundle next, Object value,
			boolean inclusive) {
		if (value != null) {
			// The value is cast unchecked, so anything other than a Category throws
			// ClassCastException here.
			Category item = (Category)value;
			AppLog.error("Tag_id:" + item.id + ",title:" + item.name);
			// liveType is set before either branch so refresh and switchType both see the new id.
			containerListener.activity.liveType = item.id;
			if (inclusive) {
				containerListener.activity.firstLoad = true;
				containerListener.activity.templateUtils.refresh();
				containerListener.activity.hideCategoryPanel();
				containerListener.activity.showList();
			} else {
				containerListener.activity.firstLoad = false;
				containerListener.activity.switchType();
				containerListener.activity.showErrorView();
			}			
		}
	}

	@Override
	public void onDataSet(AdBase base) {		
	}

	@Override
	public void onDataUpdated(AdBase base) {
	}
}
