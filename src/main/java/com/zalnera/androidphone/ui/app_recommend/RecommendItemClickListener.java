/*
 * Routes a tap anywhere on a recommend row to that row's icon, which opens the detail screen.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

class RecommendItemClickListener implements View.OnClickListener {

	final RecommendAdapter adapter;
	final RecommendViewHolder holder;
	RecommendItemClickListener(RecommendAdapter adapter,RecommendViewHolder holder){
		this.adapter =adapter;
		this.holder= holder;
	}

	@Override
	public void onClick(View v) {
		holder.icon.performClick();
	}
}
