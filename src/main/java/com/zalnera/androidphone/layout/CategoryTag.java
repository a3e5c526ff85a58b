package com.zalnera.androidphone.layout;

import android.widget.RelativeLayout;

import com.zalnera.android.util.AppLog;

public class CategoryTag extends RelativeLayout {

	protected CategoryTag() {
		super(null);

	}
	@Override
	protected void onFinishInflate() {
		AppLog.error("************");
		super.onFinishInflate();
	}

}
