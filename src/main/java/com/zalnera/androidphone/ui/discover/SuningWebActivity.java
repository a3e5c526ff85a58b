/*
 * Hosts a SuningStoreFragment under a fixed title in the activity_appmarket layout. It also
 * listens for connectivity changes and the auto-number broadcast, so that ConnectivityReceiver can
 * close the screen. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.zalnera.androidphone.ui.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zalnera.androidphone.gnb.R;
import com.zalnera.androidphone.ui.appstore.SuningStoreFragment;

public class SuningWebActivity extends FragmentActivity {

	Context appContext;
	//监听网络变化及联通取号成功，满足条件时退出该界面
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	private void showTitle() {
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("苏宁易购");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appmarket);
		// Must be set before registerReceiver, because ConnectivityReceiver reads it in onReceive.
		appContext = getApplicationContext();
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.layout_container, new SuningStoreFragment()).commit();
		}
		showTitle();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("UNICOM_AUTO_NUMBER_SUCCESS_ACTION");
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The connectivity broadcast is sticky, so onReceive can run right away and finish the
		// activity at once.
		registerReceiver(connectivityReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectivityReceiver);
	}
}
