/*
 * Pages through local pictures full screen and can push the current picture to a render device.
 * onCreate takes the start page and device udn from the intent or, after recreation, from saved
 * state, then builds the pager, counter and device list. The device list holds DMCUIReceiver's
 * renderers plus a local entry. A receiver is registered in onCreate and unregistered in
 * onDestroy. currentUdn is the shared state read by the cast button icon, pushes and the back
 * result.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

import java.util.ArrayList;

public class LocalResourcePictureShowActivity extends BaseActivity {

	ListView deviceList;

	ImageButton castButton;

	LinearLayout deviceContainer;

	ArrayList<String> filePaths = new ArrayList<String>();

	TextView counterText;

	ViewPager viewPager;

	DisplayImageOptions displayOptions;

	PicturePagerAdapter pagerAdapter = null;
	String currentUdn = "";
	/**
	 * Udn of the local entry. When currentUdn is empty or equals this, nothing is pushed.
	 */
	private final String localDeviceId = "mylocal";

	ArrayList<RenderDevice> devices = new ArrayList<RenderDevice>();
	LocalPictureDmrListAdapter deviceAdapter;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * While true, back closes the device picker instead of leaving the screen.
	 */
	boolean deviceListShown = false;
	/**
	 * When true, the device bar stays hidden even if devices are known.
	 */
	boolean dlnaOff = false;

	private Toast toast = null;
	private TextView toastText = null;

	/**
	 * Builds one centred Toast with a custom view on first use and reuses it, so later calls only
	 * change its text.
	 */
	public void showToast(String text) {
		if (toast == null) {
			toast = new Toast(LocalResourcePictureShowActivity.this);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		if (toastText == null) {
			View v = getLayoutInflater().inflate(R.layout.toast_right, null);
			toastText = (TextView) v.findViewById(R.id.toast_tv);
			toast.setView(v);
		}
		toastText.setText(text);
		toast.show();
	}

	/**
	 * Showing is refused when no devices are known or dlnaOff is set. The cast button gets one
	 * icon for local playback (empty or local udn) and another for a remote device.
	 */
	public void setDeviceListVisible(boolean visible) {
		if (visible) {
			if (devices.size() == 0||dlnaOff) {
				deviceContainer.setVisibility(View.GONE);
				return;
			}
			if (currentUdn.length() == 0||currentUdn.equals(localDeviceId)) {
				castButton.setImageResource(R.drawable.player_ms_btn_guan);
			} else{
				castButton.setImageResource(R.drawable.player_ms_btn);
			}
			deviceContainer.setVisibility(View.VISIBLE);
		} else {
			deviceContainer.setVisibility(View.GONE);
		}
	}

	private final int resultOk = 1;

	final Handler handler = new PictureShowHandler(this);

	PicturePageChangeListener pageChangeListener = null;

	private BroadcastReceiver dmrReceiver = new DmrChangeReceiver(this);

	/**
	 * Register and unregister must pair. Unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	public void registerDmrReceiver(boolean register) {
		if (register) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter
					.addAction("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED");
			intentFilter.addAction("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC");
			intentFilter
			.addAction("com.zalnera.androidphone.gnb.ui.download.PICTURE_CHANGE");
			registerReceiver(dmrReceiver, intentFilter);
		} else {
			unregisterReceiver(dmrReceiver);
		}
	}

	public void castCurrentPicture() {
		if (currentUdn.length() != 0 && !currentUdn.equals(localDeviceId)) {
			String filepath = filePaths.get(viewPager.getCurrentItem());
			if (filepath.startsWith("file://", 0))
				filepath = filepath.substring("file://".length());
			Log.d("TEST-----", "多屏推送 filepath=" + filepath + " currentitem="
					+ viewPager.getCurrentItem());
			DMCUIReceiver.setUri(LocalResourcePictureShowActivity.this, currentUdn, com.zalnera.androidphone.ui.ms.DMSUrlBuilder.buildFileUrl(
					LocalResourcePictureShowActivity.this, filepath,true));
			showToast("正在进行多屏推送");
		}
	}

	@Override
	public void onBackPressed() {

		AppLog.debug("DMR onBackPressed: mDeviceListIsShown="
				+ deviceListShown);
		// Back first closes an open device picker and shows the device bar again. Otherwise it
		// returns result code 10 with the current udn before finishing.
		if (deviceListShown) {
			deviceList.setVisibility(View.GONE);
			setDeviceListVisible(true);
			deviceListShown = false;
		} else {
			Intent intent = new Intent();
			intent.putExtra("udn", currentUdn);
			setResult(10, intent);
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pictureshow);
		counterText = (TextView) findViewById(R.id.counter);
		castButton = (ImageButton) findViewById(R.id.cast);
		deviceContainer = (LinearLayout) findViewById(R.id.deviceframe);
		deviceList = (ListView) findViewById(R.id.devicelist);

		int position = getIntent().getIntExtra("position", 0);

		currentUdn = getIntent().getStringExtra("udn");

		// Saved state, when present, overrides the intent extras, so a recreated screen keeps its
		// page and device.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("position");
			currentUdn = savedInstanceState.getString("udn");
		}
		AppLog.debug("DLNA OFF=" + dlnaOff + " position=" + position
				+ " currentudn=" + currentUdn);
		PictureListHolder.prepare();
		filePaths = PictureListHolder.getPictures();
		// RGB_565 takes two bytes per pixel instead of ARGB_8888's four, halving memory per
		// decoded picture. EXACTLY scales to the target size, and the displayer fades in over 300
		// ms.
		displayOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new PicturePagerAdapter(LocalResourcePictureShowActivity.this,
				filePaths);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		pageChangeListener = new PicturePageChangeListener(this);
		// setCurrentItem ran before this listener was attached, so the start position and page
		// count are given to it directly.
		pageChangeListener.setPosition(position);
		pageChangeListener.setCount(filePaths.size());
		viewPager.setOnPageChangeListener(pageChangeListener);
		// The counter is one-based, so position 0 of 12 pictures shows "1/12".
		String counter = position + 1 + "/" + filePaths.size();
		counterText.setText(counter);

		devices.clear();
		if (DMCUIReceiver.renderDevices.size() > 0) {
			AppLog.debug("DMR devicelist发现改变:SIZE="
					+ DMCUIReceiver.renderDevices.size());
			devices.addAll(DMCUIReceiver.renderDevices);
			// The local entry is added only when at least one renderer is known, and always last.
			// With two renderers the list has three entries, the local one at index 2.
			devices.add(DMCUIReceiver.renderDevices.size(), new RenderDevice(
					localDeviceId, "本机"));
		}

		AppLog.debug("DMR mydevicelist发现改变:SIZE=" + devices.size());

		// Runs with the restored udn, so a recreated screen pushes its starting picture to the
		// same device again.
		setDeviceListVisible(true);
		castCurrentPicture();
		deviceAdapter = new LocalPictureDmrListAdapter(
				LocalResourcePictureShowActivity.this, devices, currentUdn);
		deviceList.setAdapter(deviceAdapter);

		deviceList.setOnItemClickListener(new DeviceItemClickListener(this));

		castButton.setOnClickListener(new CastButtonClickListener(this));
		registerDmrReceiver(true);
	}

	@Override
	protected void onDestroy() {
		if (toast != null) {
			toast.cancel();
		}
		registerDmrReceiver(false);
		super.onDestroy();
	}

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Saves the visible page and device for onCreate to restore.
        savedInstanceState.putInt("position",viewPager.getCurrentItem()); 
        savedInstanceState.putString("udn", currentUdn); 
        super.onSaveInstanceState(savedInstanceState);

    }

}
