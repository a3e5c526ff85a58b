package com.zalnera.androidphone.ui.unicom;

import android.view.View;

import com.zalnera.android.util.NetworkUtil;

// 订购套餐
class NumberOrderClickListener implements View.OnClickListener {

	final UnicomActivity activity;
	
	NumberOrderClickListener(UnicomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int netType = NetworkUtil.getNetType(activity);
		// 网络类型不符时弹出提示
		if (netType != 3) {
			UnicomDialogs.showMessagePrompt(activity, null, null);
		} else {
			activity.openOrderPage();
		}
	}

}
