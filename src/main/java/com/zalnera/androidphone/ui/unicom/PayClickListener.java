package com.zalnera.androidphone.ui.unicom;

import android.app.ProgressDialog;
import android.view.View;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.androidphone.R;

class PayClickListener implements View.OnClickListener {

	final UnicomActivity activity;
	
	PayClickListener(UnicomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Ignores taps while a check is already showing its dialog.
		if(activity.loadingDialog == null || !activity.loadingDialog.isShowing()){
			activity.loadingDialog = ProgressDialog.show(activity, "", activity.getString(R.string.checking_order));
			// Non-cancelable, so only message 9 or 10 closes it.
			activity.loadingDialog.setCancelable(false);
			activity.loadingDialog.show();
			BackgroundExecutor.submit(new CheckOrderTask(this));
		}
	}
	
}
