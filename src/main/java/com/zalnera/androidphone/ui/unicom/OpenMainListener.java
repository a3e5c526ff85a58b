package com.zalnera.androidphone.ui.unicom;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.ui.MainFragmentActivity;

class OpenMainListener implements View.OnClickListener {

	final UnicomActivity activity;
	
	OpenMainListener(UnicomActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// finishAll runs before the main screen is launched from this activity.
		BaseActivity.finishAll();
		activity.startActivity(new Intent(activity, MainFragmentActivity.class));
	}

}
