/*
 * Click handler fixed to one video; a tap hands that video to the callback's onDataUpdated, and
 * does nothing when no callback is set.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;

import com.jalvatia.v4.stream.VideoInfo;

class VipItemClickListener implements View.OnClickListener {
	final VipItemTemplate owner;
	final VideoInfo item;

	VipItemClickListener(VipItemTemplate template, VideoInfo item) {
		this.owner = template;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (owner.getCallback() != null) {
			owner.getCallback().onDataUpdated(item);
		}
	}
	
}
