/*
 * Click handler that opens ChannelListActivity from MyChannelActivity, whatever view was clicked;
 * the intent carries no extras.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.content.Intent;
import android.view.View;

class MyChannelClickListener implements View.OnClickListener {

	final MyChannelActivity activity;
	
	MyChannelClickListener(MyChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChannelListActivity.class);
		activity.startActivity(intent);
	}

}
