/*
 * Makes a tap anywhere on a must-install row act like a tap on its icon, which opens the detail
 * screen.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

class MustItemClickListener implements View.OnClickListener{
  final MustRecommendAdapter adapter;
  final MustRecommendViewHolder holder;
  MustItemClickListener(MustRecommendAdapter adapter,MustRecommendViewHolder holder){
	  this.adapter = adapter;
	  this.holder = holder;
  }
  
  @Override
	public void onClick(View v) {
		holder.icon.performClick();
	}
}
