/*
 * Entry screen for hotspot transfers. onClick sends the create and search buttons, matched by view
 * id, to APCreateActivity or APSearchActivity, and the history button has its own listener.
 * onCreate calls WifiApManager.loadSavedNetworks; onDestroy disables the access point and then
 * calls restoreSavedNetworks.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

public class APHomeActivity extends BaseActivity implements View.OnClickListener {

	private Button createButton;
	private Button searchButton;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.home_ap_create) {
			startActivity(new Intent(this, APCreateActivity.class));
		} else if (v.getId() == R.id.home_ap_search) {
			startActivity(new Intent(this, APSearchActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ap_home_activity);
		findViewById(R.id.home_ap_history).setOnClickListener(new HomeHistoryClickListener(this));
		createButton = (Button) findViewById(R.id.home_ap_create);
		searchButton = (Button) findViewById(R.id.home_ap_search);
		createButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		com.jalvatia.v4.wifi.WifiApManager.loadSavedNetworks(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.jalvatia.v4.wifi.WifiApManager connector = new com.jalvatia.v4.wifi.WifiApManager(this);
		// Casting null picks the overload that takes an ApStateCallback, so the disable is started
		// with no callback.
		connector.startDisableAp((com.jalvatia.v4.wifi.ApStateCallback) null);

		com.jalvatia.v4.wifi.WifiApManager.restoreSavedNetworks(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
