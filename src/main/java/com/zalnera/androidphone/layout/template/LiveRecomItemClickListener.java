/*
 * Click handler fixed to one live item; a tap asks the recommendation template to open that item's
 * live detail.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;

import com.jalvatia.v4.stream.LiveItem;

class LiveRecomItemClickListener implements View.OnClickListener {
	final LiveRecomTemplate owner;
	final LiveItem item;

	LiveRecomItemClickListener(LiveRecomTemplate template, LiveItem item) {
		this.owner = template;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		owner.openLiveDetail(item);
	}

}
