// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient). Baidu's
// location servers are not rebuilt: a request reports the device's last known fix from Android's
// LocationManager (GPS in Device_Sensors mode, else network then GPS), or a fix of type
// TypeCriteriaException when there is none or no permission. Coordinates stay as the device gives
// them (WGS-84), whatever coordinate type is asked for.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Reports one fix to the listeners; 0 when asked, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = lastKnown();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}

	private BDLocation lastKnown() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return new BDLocation();
		}
		String[] providers = option.mode == LocationClientOption.LocationMode.Device_Sensors
				? new String[] { LocationManager.GPS_PROVIDER }
				: new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
		for (String provider : providers) {
			try {
				Location fix = manager.getLastKnownLocation(provider);
				if (fix != null) {
					return new BDLocation(fix, LocationManager.GPS_PROVIDER.equals(provider)
							? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
				}
			} catch (SecurityException e) {
				break;
			} catch (IllegalArgumentException e) {
				// no such provider on this device
			}
		}
		return new BDLocation();
	}
}
