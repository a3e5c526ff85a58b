/*
 * Shows the activity_discover_entry layout; everything else comes from BaseActivity and the views
 * declared in that layout.
 */
package com.zalnera.androidphone.ui.discover;

import android.os.Bundle;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.gnb.R;

public class DiscoverEntryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discover_entry);
	}

}
