/*
 * Help screen that only inflates the barcode_help layout and has no state of its own.
 */
package com.zalnera.androidphone.ui.barcode;

import android.os.Bundle;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

public class BarcodeHelpActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.barcode_help);
	}
}
