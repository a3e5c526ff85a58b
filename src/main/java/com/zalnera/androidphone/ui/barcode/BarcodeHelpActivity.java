package com.zalnera.androidphone.ui.barcode;

import android.os.Bundle;

import com.zalnera.android.util.BaseActivity;

public class BarcodeHelpActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(2130903095);
	}
}
