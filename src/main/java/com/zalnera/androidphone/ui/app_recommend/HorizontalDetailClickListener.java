/*
 * Opens AppRecommendDetailActivity for one horizontal card and records the move with BipTracker.
 * The intent carries the item as "app" and gridItems.getPosition() as "from". The tracking key
 * uses a one-based slot, so position 0 gives "aps_hot_horizontal.1".
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.Intent;
import android.view.View;

class HorizontalDetailClickListener implements View.OnClickListener{
  final HorizontalCardAdapter adapter;
  final com.jalvatia.v4.stream.SoftDetail app;
  final int position;
  HorizontalDetailClickListener(HorizontalCardAdapter adapter,com.jalvatia.v4.stream.SoftDetail app,int position){
	  this.adapter = adapter;
	  this.app = app;
	  this.position = position;
  }
  
  @Override
  public void onClick(View v) {
	Intent detailIntent = new Intent(adapter.activity, AppRecommendDetailActivity.class);
	detailIntent.putExtra("app", app);
	detailIntent.putExtra("from", adapter.activity.gridItems.getPosition());
	adapter.activity.startActivity(detailIntent);
	com.jalvatia.v4.analytics.BipTracker.trackMove(adapter.activity, "aps_hot_horizontal."+(position + 1), com.jalvatia.v4.analytics.ActionType.move ,
			"app://iphone.video.example/v4/discover/appstore/detail");
  }
}
