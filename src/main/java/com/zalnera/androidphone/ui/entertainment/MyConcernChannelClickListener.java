/*
 * Click handler that starts ChannelListActivity from MyConcernChannelActivity, whatever view was
 * clicked; the intent carries no extras.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.content.Intent;
import android.view.View;

class MyConcernChannelClickListener implements View.OnClickListener {

	final MyConcernChannelActivity activity;
	
	MyConcernChannelClickListener(MyConcernChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChannelListActivity.class);
		activity.startActivity(intent);
	}

}
