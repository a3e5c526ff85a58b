/*
 * Receives fixes from the Baidu location client for a BaiduLocation owner and copies each usable
 * one into the owner's shared record. It saves the record to the cache file, notifies the owner's
 * callbacks, then logs a diagnostic line.
 */
package com.zalnera.androidphone.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.StorageUtils;

import java.io.File;

public class BaiduLocationListener implements BDLocationListener {
	final BaiduLocation owner;

	public BaiduLocationListener(BaiduLocation location) {
		this.owner = location;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		// A fix is dropped when its latitude or longitude is exactly 0, so neither the cache nor
		// the callbacks change.
		if (location == null || location.getLatitude() == 0
				|| location.getLongitude() == 0)
			return;

		// Latitude goes into startTime, longitude into endTime and radius into duration, which is
		// the layout loadCachedLocation reads back.
		owner.location.setStartTime(location.getLatitude());
		owner.location.setEndTime(location.getLongitude());
		owner.location.setDuration(location.getRadius());
		AppLog.info("zhangsan location from baidu server:"
				+ owner.location.getStartTime() + "---mLon:"
				+ owner.location.getEndTime() + "---mAcc:"
				+ owner.location.getDuration());

		File appDir = new File(StorageUtils.VAST_AD_DIR);
		if (!appDir.exists()) {
			appDir.mkdirs();
		}

		File locationFile = new File(BaiduLocation.locationFilePath);
		// Saving refreshes the file's modification time, which keeps the cache fresh for the next
		// BaiduLocation.start. Notification follows the save, so callbacks see the same values
		// that were stored.
		com.jalvatia.v4.ad.AdRecord.save(owner.location, locationFile);
		owner.notifyListeners(owner.location);

		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append(" error code : ");
		sb.append(location.getLocType());
		sb.append(" latitude : ");
		sb.append(location.getLatitude());
		sb.append(" lontitude : ");
		sb.append(location.getLongitude());
		sb.append(" radius : ");
		sb.append(location.getRadius());
		// GPS fixes add speed, satellite count and direction to the log line, network fixes add
		// address and operators, and other types log only the common fields.
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			sb.append(" speed : ");
			sb.append(location.getSpeed());
			sb.append(" satellite : ");
			sb.append(location.getSatelliteNumber());
			sb.append(" direction : ");
			sb.append(location.getDirection());
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			sb.append(" addr : ");
			sb.append(location.getAddrStr());
			sb.append(" operationers : ");
			sb.append(location.getOperators());
		}

		AppLog.info("zhangsan location " + sb.toString());
	}

	@Override
	public void onReceivePoi(BDLocation location) {

	}

}
