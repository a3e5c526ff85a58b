/*
 * Gets the device location through the Baidu location SDK and passes it to registered
 * LocationCallback listeners, using a cached copy on external storage while it is still fresh.
 * start chooses between the cache and a live request. Live results arrive in
 * BaiduLocationListener, which writes the shared AdRecord in the location field, saves it to
 * locationFilePath and calls notifyListeners. Latitude, longitude and radius travel in the
 * record's startTime, endTime and duration fields.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.zalnera.android.util.AdImageCache;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.DateUtils2;
import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.StorageUtils;
import com.jalvatia.v4.ad.AdRecord;

import java.io.File;
import java.util.List;

public class BaiduLocation {
	private Context context;
	public LocationClient locationClient;
	public GeofenceClient geofenceClient;
	private BaiduLocationListener locationListener;
	private String coorType = "bd09ll";
	/**
	 * Callbacks run in the order they were added. Duplicates are kept and each copy is called, and
	 * nothing here removes a callback.
	 */
	private List<LocationCallback> listeners = ListUtils
			.newArrayList();
	/**
	 * Cache file that loadCachedLocation reads and BaiduLocationListener writes; its modification
	 * time decides whether the cache is still used.
	 */
	final static String locationFilePath = StorageUtils.VAST_AD_DIR
			+ "baidu_location_file";
	/**
	 * Shared record updated in place by both the cache path and the listener, then handed to every
	 * callback.
	 */
	AdRecord location = AdRecord.getInstance();

	public BaiduLocation(Context context) {
		this.context = context;
		locationClient = new LocationClient(this.context);
		locationListener = new BaiduLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		geofenceClient = new GeofenceClient(this.context);
	}

	private void loadCachedLocation() {
		File appDir = new File(StorageUtils.VAST_AD_DIR);
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		File locationFile = new File(locationFilePath);
		// A missing file, or one that DateUtils2.isPastDay reports as old, triggers a live
		// request. Otherwise the cached fields are copied into the shared record and the callbacks
		// run at once, on the calling thread.
		if (!locationFile.exists()
				|| DateUtils2.isPastDay(locationFile.lastModified())) {
			startLocating();
		} else {
			AdRecord record = AdRecord.load(locationFile);
			location.setStartTime(record.getStartTime());
			location.setEndTime(record.getEndTime());
			location.setDuration(record.getDuration());
			notifyListeners(location);
			AppLog.info("zhangsan mLat from file:"
					+ location.getStartTime() + "---mLon:"
					+ location.getEndTime() + "---mAcc"
					+ location.getDuration());
		}
	}

	public void start() {
		AppLog.info("zhangsan BaiduLocation start");
		try {
			// Without mounted external storage the cache can't be read, so a live request is made
			// directly; any exception from either path is only logged.
			if (!AdImageCache.isExternalStorageMounted()) {
				startLocating();
			} else {
				loadCachedLocation();
			}
		} catch (Exception e) {
			AppLog.error("zhangsan " + e);
		}
	}

	public void addListener(LocationCallback listener) {
		if (listener == null)
			return;
		this.listeners.add(listener);
	}

	public void notifyListeners(AdRecord location) {
		for (LocationCallback listener : listeners) {
			if (listener == null)
				continue;
			listener.onLocation(location);
		}
	}

	public void startLocating() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);
		option.setCoorType(this.coorType);
		// Repeat interval of 600000 ms, ten minutes, between fixes.
		option.setScanSpan(600000);
		option.setNeedDeviceDirect(true);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
		// requestLocation is sent only once the client reports itself started; otherwise the
		// attempt is just logged.
		if (locationClient.isStarted()) {
			locationClient.requestLocation();
		} else
			AppLog
					.info("zhangsan location mLocationClient is not started");
	}
}
