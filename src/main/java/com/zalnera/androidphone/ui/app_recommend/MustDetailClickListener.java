/*
 * Opens AppRecommendDetailActivity for one must-install row, passing the item as "app" and
 * allApps.getPosition() as "from". It then tracks a move whose key has a one-based slot, so
 * position 0 gives "aps_hot_vertical.1". Taps on the row reach it through MustItemClickListener.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.Intent;
import android.view.View;

class MustDetailClickListener implements View.OnClickListener{
  final MustRecommendAdapter adapter;
  final com.jalvatia.v4.stream.SoftDetail app;
  final int position;
  MustDetailClickListener(MustRecommendAdapter adapter,com.jalvatia.v4.stream.SoftDetail app,int position){
	  this.adapter = adapter;
	  this.app = app;
	  this.position = position;
  }
  
  @Override
	public void onClick(View view) {
		Intent detailIntent = new Intent(adapter.activity, AppRecommendDetailActivity.class);
		detailIntent.putExtra("app", app);
		detailIntent.putExtra("from", adapter.activity.allApps.getPosition());
		adapter.activity.startActivity(detailIntent);
		com.jalvatia.v4.analytics.BipTracker.trackMove(adapter.activity, "aps_hot_vertical."+(position + 1), com.jalvatia.v4.analytics.ActionType.move ,
				"app://iphone.video.example/v4/discover/appstore/detail");
	}
}
