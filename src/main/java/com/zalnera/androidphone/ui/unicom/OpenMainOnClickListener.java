package com.zalnera.androidphone.ui.unicom;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.ui.MainFragmentActivity;

class OpenMainOnClickListener implements View.OnClickListener {

	final UnicomActivity activity;
	
	OpenMainOnClickListener(UnicomActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Same behaviour as OpenMainListener: finishAll runs, then the main screen starts.
		BaseActivity.finishAll();
		activity.startActivity(new Intent(activity, MainFragmentActivity.class));
	}

}
