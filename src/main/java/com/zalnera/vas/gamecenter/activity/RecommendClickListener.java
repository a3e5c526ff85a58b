package com.zalnera.vas.gamecenter.activity;

import android.view.View;

import com.jalvatia.v4.da.b;
import com.jalvatia.v4.db.f;

class RecommendClickListener implements View.OnClickListener {

	private final com.jalvatia.v4.de.a app;

	final GCMainActivity activity;

	RecommendClickListener(GCMainActivity activity, com.jalvatia.v4.de.a app) {
		super();
		this.activity = activity;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		// Runs only after checkLogin; the recommend view is hidden before the recommendation and
		// list refresh.
		if (activity.checkLogin()) {
			b.a(activity, app.h);
			f.a(activity.dbHelper, app, activity);
			activity.recommendView.setVisibility(View.GONE);
			activity.refreshRecommend();
			activity.refreshList();
		}
	}
}
