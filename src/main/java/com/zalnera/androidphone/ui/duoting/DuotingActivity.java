package com.zalnera.androidphone.ui.duoting;

import android.app.Activity;
import android.os.Bundle;

import com.zalnera.androidphone.gnb.R;

/**
 * The audio ("多听") screen that a category item with the description "duoting" opens. The radio
 * partner's own screens are not part of this app, so it shows the screen's title only.
 */
public class DuotingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duoting_activity);
	}
}
