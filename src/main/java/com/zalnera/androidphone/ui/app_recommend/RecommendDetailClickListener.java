/*
 * Opens AppRecommendDetailActivity for one recommend row, passing the item as "app" and
 * appList.getPosition() as "from". It then tracks a move with a one-based slot, so position 0
 * gives "aps_install_cata1.1". Row taps reach it through RecommendItemClickListener.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.Intent;
import android.view.View;

class RecommendDetailClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;
	final com.jalvatia.v4.stream.SoftDetail app;
	final int position;

	RecommendDetailClickListener(RecommendAdapter adapter, com.jalvatia.v4.stream.SoftDetail app, int position) {
		this.adapter = adapter;
		this.app = app;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(adapter.activity, AppRecommendDetailActivity.class);
		detailIntent.putExtra("app", app);
		detailIntent.putExtra("from", adapter.activity.appList.getPosition());
		adapter.activity.startActivity(detailIntent);
		com.jalvatia.v4.analytics.BipTracker.trackMove(adapter.activity, "aps_install_cata1."+(position + 1), com.jalvatia.v4.analytics.ActionType.move ,
				  "app://iphone.video.example/v4/discover/appstore/detail");
	}
}
