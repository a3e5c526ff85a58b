/*
 * Screen shown while this device sets up a Wi-Fi hotspot for a transfer. onCreate shows a waiting
 * state with a spinning icon, asks a WifiApManager to enable the access point with
 * connectionListener, and registers a receiver for the sender-device-changed broadcast. The
 * listeners and handler are built during field initialization with this activity, so they can
 * reach its views and fields. On destroy it calls TransferUIReceiver.stopSdkDelayed unless
 * finished is set, and it always tries to unregister the receiver.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

public class APCreateActivity extends BaseActivity {

	TextView titleText;
	TextView subtitleText;
	ImageView statusIcon;
	ImageView spinnerIcon;
	Button actionButton;
	
	private Button cancelButton;
	private Animation spinAnimation;
	
	boolean finished;

	com.jalvatia.v4.wifi.WifiApManager connector;
	
	private void initViews(){
		spinAnimation = AnimationUtils.loadAnimation(this, R.anim.spin);
		// A linear interpolator keeps the spin at a constant speed instead of easing at each turn.
		spinAnimation.setInterpolator(new LinearInterpolator());

		statusIcon = (ImageView) findViewById(R.id.create_ap_status_icon);
		spinnerIcon = (ImageView) findViewById(R.id.create_ap_status_spinner);
		titleText = (TextView) findViewById(R.id.create_ap_status_title);
		subtitleText = (TextView) findViewById(R.id.create_ap_status_subtitle);

		actionButton = (Button) findViewById(R.id.create_ap_action);	
		cancelButton = (Button) findViewById(R.id.transfer_cancel);
		// The waiting state is applied last because it uses the views looked up above.
		showWaitingState();
	}

	final void showWaitingState() {
		actionButton.setVisibility(View.GONE);
		
		titleText.setText(getString(R.string.set_hot_spots));
		subtitleText.setText(getString(R.string.set_spots_hint));
		
		statusIcon.setImageResource(R.drawable.boxmsg_icon_wait);
		spinnerIcon.setVisibility(View.VISIBLE);
		spinnerIcon.startAnimation(spinAnimation);
	}

	private BroadcastReceiver receiver = new CreateApDeviceReceiver(this);
	
	Handler handler = new CreateApHandler(this);
	
	com.jalvatia.v4.wifi.ApStateCallback connectionListener = new CreateApCallback(this);

	com.jalvatia.v4.wifi.ClientCallback deviceListener = new CreateActivityCallback(this);

	private com.jalvatia.v4.wifi.ApStateCallback stateListener = new CreateCloseCallback(this);

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_ap_activity);

		initViews();
		
		// initViews must run before these calls, since it is what assigns both buttons.
		actionButton.setOnClickListener(new CreateClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		connector = new com.jalvatia.v4.wifi.WifiApManager(this);
		connector.startEnableAp(connectionListener);
		
		try{
			// A failed registration is logged rather than thrown, so the screen still opens.
			IntentFilter intentFilter = new IntentFilter("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED");
			registerReceiver(receiver, intentFilter);
		}catch(Exception e){
			AppLog.errorWithThrowable(e.toString(), e);
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(!finished){
			TransferUIReceiver.stopSdkDelayed(this);
		}
		// Unregistering a receiver that was never registered throws IllegalArgumentException, for
		// example after the registration in onCreate failed, so that case is caught too.
		try{
			unregisterReceiver(receiver);
		}catch(Exception e){
			AppLog.errorWithThrowable(e.toString(), e);
		}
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
