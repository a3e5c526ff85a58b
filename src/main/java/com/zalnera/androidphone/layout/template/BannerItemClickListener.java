/*
 * Click handler bound to one program at creation; a tap asks the owning banner template to open
 * that program's live detail.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;

import com.jalvatia.v4.schedule.Program;

class BannerItemClickListener implements View.OnClickListener {
	final BannerTemplate owner;
	final Program item;
	
	BannerItemClickListener(BannerTemplate template, Program item) {
		this.owner = template;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		owner.openLiveDetail(item);
	}

}
