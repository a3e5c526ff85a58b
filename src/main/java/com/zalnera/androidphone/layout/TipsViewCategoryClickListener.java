/*
 * Click listener for a tip. When the pending item has code 3, it opens the category web page. The
 * page gets a Playlist2 carrying the item's cache key and timestamp under "_type", with view_from
 * 1. The tips are hidden after any click.
 */
package com.zalnera.androidphone.layout;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.jalvatia.v4.stream.Playlist2;

class TipsViewCategoryClickListener implements View.OnClickListener {
	final TipsView tipsView;

	TipsViewCategoryClickListener(TipsView tipsView) {
		this.tipsView = tipsView;
	}

	@Override
	public void onClick(View v) {
		// code 3 opens the category web page
		if (tipsView.pendingItem.getCode() == 3) {
			Playlist2 set = new Playlist2();
			set.cacheKey = tipsView.pendingItem.getCacheKey();
			Intent intent = new Intent(tipsView.context, CategoryWebActivity.class);
			intent.putExtra("_type", set);
			set.setTimestamp(tipsView.pendingItem.getTimestamp());
			intent.putExtra("view_from", 1);
			tipsView.context.startActivity(intent);
		}
		tipsView.setTipsVisible(false);
	}

}
