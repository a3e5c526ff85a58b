package com.zalnera.vas.gamecenter;

import android.app.Activity;
import android.os.Bundle;

import com.jalvatia.v4.util.ResourceUtil;

/**
 * Shared base for game center activities: it gives ResourceUtil the context that the screens'
 * resource look-ups by name go through.
 */
public class VasBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ResourceUtil.setContext(getApplicationContext());
		super.onCreate(savedInstanceState);
	}
}
