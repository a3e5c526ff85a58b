/*
 * Looks for nearby transfer hotspots and joins the one the user picks. startScan schedules a
 * ScanStartRunnable and handler message 1 after 5 seconds if Wi-Fi is on; otherwise it turns Wi-Fi
 * on and continues on a separate thread. scanResults is filtered to SSIDs with the device prefix
 * and listed by DeviceAdapter. Tapping an entry replaces any saved network of that SSID with an
 * open one, enables it, and passes the network id to ReceiverWaitingConnectActivity.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

import java.util.ArrayList;
import java.util.List;

public class APSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	View emptyView;
	TextView statusText;
	
	WifiManager wifiManager;
	List<ScanResult> scanResults;
	DeviceAdapter adapter;
	
	ListView deviceList;
	
	private Button cancelButton;
	private Button actionButton;
	private ImageView statusIcon;
	private ImageView spinnerIcon;
	private Animation spinAnimation;

	Handler handler = new SearchHandler(this);

	void updateSpinner(boolean visible){
		if(visible){
			statusIcon.setImageResource(R.drawable.boxmsg_icon_wait);
			spinnerIcon.setVisibility(View.VISIBLE);
			spinnerIcon.startAnimation(spinAnimation);
		}else{
			statusIcon.setImageResource(R.drawable.boxmsg_icon_search);
			spinnerIcon.setVisibility(View.GONE);
			spinnerIcon.clearAnimation();
		}
	}
	
	private WifiConfiguration findConfiguredNetwork(String ssid){
		WifiConfiguration configure = null;
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		// Saved configurations store the SSID in double quotes, so the key is quoted to match. The
		// method returns null when no entry matches.
		String ssidKey = "\"" + ssid + "\"";
		for(WifiConfiguration c : configs){
			if(c.SSID.equals(ssidKey)){
				configure = c;
				break;
			}
		}
		return configure;
	}
	
	boolean scanning = true;
	
	final void removeNonDeviceResults(){
		if(scanResults == null || scanResults.size() == 0){
			return;
		}
		// Results to drop are gathered first and removed afterwards, because removing inside the
		// for-each loop would throw ConcurrentModificationException.
		List<ScanResult> removed = new ArrayList<ScanResult>();
		for(ScanResult r : scanResults){
			if(!r.SSID.startsWith("PPTV_TS_")){
				removed.add(r);
			}
		}
		scanResults.removeAll(removed);
	}
	
	private void initViews(){
		spinAnimation = AnimationUtils.loadAnimation(this, R.anim.spin);
		spinAnimation.setInterpolator(new LinearInterpolator());

		statusIcon = (ImageView) findViewById(R.id.create_ap_status_icon);
		spinnerIcon = (ImageView) findViewById(R.id.create_ap_status_spinner);
		emptyView = findViewById(R.id.search_ap_empty);
		statusText = (TextView) findViewById(R.id.create_ap_status_title);
		
		deviceList = (ListView) findViewById(R.id.search_ap_list);
		adapter = new DeviceAdapter(this);
		deviceList.setAdapter(adapter);
		deviceList.setOnItemClickListener(this);
		
		actionButton = (Button) findViewById(R.id.create_ap_action);
		cancelButton = (Button) findViewById(R.id.transfer_cancel);

		actionButton.setOnClickListener(new SearchRetryClickListener(this));
		cancelButton.setOnClickListener(new SearchCloseClickListener(this));
	}
	
	final void startScan(){
		deviceList.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		statusText.setText(getString(R.string.search_sending_devices));
		updateSpinner(true);
		// With Wi-Fi already on, the runnable and message 1 are both posted 5000 ms out. If the
		// request to turn Wi-Fi on is refused, message -1 is sent after the same delay instead.
		if(wifiManager.isWifiEnabled()){
			handler.postDelayed(new ScanStartRunnable(this), 5000L);
			handler.sendEmptyMessageDelayed(1, 5000L);
		}else{
			boolean triggered = wifiManager.setWifiEnabled(true);
			if(triggered){
				startConnectThread();
			}else{
				handler.sendEmptyMessageDelayed(-1, 5000L);
			}
		}
	}
	
	private void startConnectThread(){
		Thread connectThread = new Thread(new WifiWaitRunnable(this));
		connectThread.start();
	}
	
	public WifiConfiguration createOpenConfiguration(String ssid){
		WifiConfiguration configure = new WifiConfiguration();
		configure.SSID = "\""+ ssid + "\"";
		// Allowing only KeyMgmt.NONE makes this an open network with no password.
		configure.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		return configure;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_ap_activity);
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		initViews();
		startScan();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes scanResults directly, so the adapter must be showing that same list in
		// the same order.
		ScanResult s = scanResults.get(position);
		int networkId = -1;
		WifiConfiguration configuration = findConfiguredNetwork(s.SSID);
		// Any saved entry with this SSID is removed first so that only the fresh open
		// configuration remains.
		if(configuration != null){
			wifiManager.removeNetwork(configuration.networkId);
		}
		configuration = createOpenConfiguration(s.SSID);
		networkId = wifiManager.addNetwork(configuration);
		boolean connected = false;
		if(networkId != -1){
			// Passing true disables the other configured networks so the device attaches to this
			// one. The id is recorded with WifiApManager only when enabling succeeds.
			connected = wifiManager.enableNetwork(networkId, true);
			
			if (connected) {
				com.jalvatia.v4.wifi.WifiApManager.setApNetworkId(networkId);
			}
			wifiManager.saveConfiguration();
			AppLog.error("connected: " + connected);
		}
		// The next screen starts even if addNetwork failed, in which case the extra is -1. finish
		// then takes this screen off the back stack.
		Intent intent = new Intent(this, ReceiverWaitingConnectActivity.class);
		intent.putExtra("networkId", networkId);
		startActivity(intent);
		finish();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Lists scan results. It starts with an empty list until setResults swaps in another list
	 * reference.
	 */
	public class DeviceAdapter extends BaseAdapter{
		
		private List<ScanResult> results;
		LayoutInflater inflater;
		
		public DeviceAdapter(Context context) {
			results = new ArrayList<ScanResult>();
			inflater = LayoutInflater.from(context);
		}
		
		public void setResults(List<ScanResult> results){
			this.results = results;
		}
		
		@Override
		public int getCount() {
			return results.size();
		}
		@Override
		public Object getItem(int id) {
			return results.get(id);
		}
		@Override
		public long getItemId(int i) {
			return i;
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			DeviceViewHolder holder;
			// Rows are recycled: a view is inflated only when none is passed in, and its holder is
			// kept in the view's tag for reuse.
			if(view == null){
				view = inflater.inflate(R.layout.receiver_device_item, null);
				holder = new DeviceViewHolder(this);
				holder.icon = (ImageView) view.findViewById(R.id.user_icon);
				holder.title = (TextView) view.findViewById(R.id.device_title);
				view.setTag(holder);
			}else{
				holder = (DeviceViewHolder) view.getTag();
			}
			
			ScanResult r = results.get(position);
			// 去掉设备热点名的固定前缀
			holder.title.setText(r.SSID.substring("PPTV_TS_".length()));
			return view;
		}
	}
}
