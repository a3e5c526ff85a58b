package com.jalvatia.v4.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.zalnera.android.util.AppLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the hotspot through hidden WifiManager and ConnectivityManager methods reached by
 * reflection. The restore state lives in static fields shared by every instance and the task
 * threads.
 */
public class WifiApManager {

	public static boolean hotspotActive = false;
	final WifiManager wifi;
	private final ConnectivityManager connectivity;
	//AP network ID
	private static int apNetworkId = -1;
	//原来的网络
	private static List<WifiConfiguration> savedNetworks;
	//Whether the wait for a client is still running
	static boolean scanning;
	static boolean mobileDataWasOn;
	static boolean wifiWasOn;
	static WifiConfiguration savedConfig;

	public WifiApManager(Context context) {
		connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}
	
	public static void setApNetworkId(int apNetworkId) {
		WifiApManager.apNetworkId = apNetworkId;
	}
	
	public static void loadSavedNetworks(Context ctx) {
		final WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		savedNetworks = wifi.getConfiguredNetworks();
	}
	
	/**
	 * The need to wait for a particular state
	 */
	final void waitForState(ApStateCallback callback , ApState oldState , ApState newState) {
		ApState currState;
		long deadline;
		deadline = System.currentTimeMillis() + 60000;
		// Wait for a certain AP status
		while (true) {
			currState = getApState();
			AppLog.debug("ApState : " + currState.toString());
			if (currState != oldState) {
				if (callback != null) {
					callback.onStateChanged(currState);
				}
				oldState = currState;
			}
			if (currState == newState) {
				if (callback != null) {
					callback.onResult(true);
				}
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				break;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (callback != null) {
			callback.onDone();
		}
	}
	
	/**
	 * Network recovery
	 */
	public static void restoreSavedNetworks(Context ctx){
		final WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		wifi.disableNetwork(apNetworkId);
		wifi.removeNetwork(apNetworkId);
		if (savedNetworks != null) {
			for (WifiConfiguration c : savedNetworks) {
				wifi.enableNetwork(c.networkId, false);
			}
		}
	}
	
	/**
	 * Some builds keep hotspot settings in a hidden mWifiApProfile object, so the SSID is copied
	 * there and dhcpEnable is set to 1. Any failure is printed and ignored.
	 */
	private void patchProfileSsid(WifiConfiguration config) {
		try {
			Field pf = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
			pf.setAccessible(true);
			Object profile = pf.get(config);
			pf.setAccessible(false);
			if (profile != null) {
				Field f;
				f = profile.getClass().getDeclaredField("SSID");
				f.setAccessible(true);
				f.set(profile, config.SSID);
				f.setAccessible(false);
				f = profile.getClass().getDeclaredField("dhcpEnable");
				f.setAccessible(true);
				f.setInt(profile, 1);
				f.setAccessible(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final WifiConfiguration createApConfig() {
		final WifiConfiguration config = new WifiConfiguration();
		config.SSID = "PPTV_TS_" + Build.MODEL;
		if (hasHotspotProfile()) {
			patchProfileSsid(config);
		}
		return config;
	}

	private boolean hasHotspotProfile() {
		try {
			Field f = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
			return f != null;
		} catch (Exception e) {
			// Ignore.
		}
		return false;
	}

	public ApState getApState() {
		try {
			Method method = wifi.getClass().getMethod("getWifiApState");
			int tmp = ((Integer) method.invoke(wifi)).intValue();
			// Map values offset by 10 onto the enum range
			if (tmp >= 10) {
				tmp = tmp - 10;
			}
			return ApState.values()[tmp];
		} catch (Exception e) {
			Log.e(this.getClass().toString(), "", e);
			return ApState.WIFI_AP_STATE_FAILED;
		}
	}

	/**
	 * Reads the ARP table, default timeout is 300ms
	 * @param onlyReachables false will be included dhcp table entries that have not responded
	 * @return devices found in the ARP table
	 */
	public ArrayList<ClientDevice> readArpTable(boolean onlyReachables) {
		return readArpTable(onlyReachables, 300);
	}

	/**
	 * ARP table settings, each entry will try to ping in order to determine if it is active.
	 * @param onlyReachables false will be included dhcp table entries that have not responded
	 * @param reachableTimeout ping timeout
	 */
	public ArrayList<ClientDevice> readArpTable(boolean onlyReachables, int reachableTimeout) {
		// Only lines whose fourth column looks like a MAC are taken, which skips the header. Each
		// entry is pinged, so a call can take reachableTimeout ms per entry. Entries found before
		// an error are still returned.
		BufferedReader br = null;
		ArrayList<ClientDevice> arrClient = null;
		try {
			arrClient = new ArrayList<ClientDevice>();
			br = new BufferedReader(new FileReader("/proc/net/arp"));
			String line;
			String[] fields;
			ClientDevice client;
			while ((line = br.readLine()) != null) {
				fields = line.split(" +");
				if (fields != null && fields.length >= 4
						&& fields[3].matches("..:..:..:..:..:..")) {
					boolean reachable = InetAddress.getByName(fields[0]).isReachable(reachableTimeout);
					if (!onlyReachables || reachable) {
						client = new ClientDevice(fields[0], fields[3], fields[5], reachable);
						arrClient.add(client);
					}
				}
			}
		} catch (Exception e) {
			Log.e(this.getClass().toString(), e.getMessage());
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				Log.e(this.getClass().toString(), e.getMessage());
			}
		}
		return arrClient;
	}

	/**
	 * Start a new thread, circulating read queue.
	 * @param callback Client to obtain a single user response,
	 * when the attempt was made more than 3 minutes if the callback hand if not found.
	 */
	public void startWaitForClient(ClientCallback callback) {
		new Thread(new ClientWaitTask(this,callback)).start();
	}

	/**
	 * To open the start of AP
	 */
	public void startEnableAp(ApStateCallback callback) {
		new Thread(new EnableApTask(this,callback)).start();
	}

	/**
	 * To set up APconfig
	 */
	public boolean setApConfig(final WifiConfiguration config) {
		boolean success;
		try {
			Method method = this.wifi.getClass().getMethod("setWifiApConfiguration",WifiConfiguration.class);
			success = ((Boolean) method.invoke(wifi, config)).booleanValue();
		} catch (Exception e) {
			Log.e(this.getClass().toString(), "", e);
			success = false;
		}
		return success;
	}
	
	/**
	 * To open the AP
	 */
	public boolean setApEnabled(final WifiConfiguration config, final boolean enabled) {
		boolean success;
		try {
			// Station Wi-Fi is switched off before the hotspot is started, since Android devices
			// generally cannot run both at once.
			if(enabled) wifi.setWifiEnabled(false);
			Method method = this.wifi.getClass().getMethod("setWifiApEnabled",WifiConfiguration.class, boolean.class);
			success = ((Boolean) method.invoke(wifi, config, Boolean.valueOf(enabled))).booleanValue();
		} catch (Exception e) {
			Log.e(this.getClass().toString(), "", e);
			success = false;
		}
		return success;
	}

	public WifiConfiguration getApConfig() {
		WifiConfiguration config;
		try {
			Method method = this.wifi.getClass().getMethod("getWifiApConfiguration");
			config = (WifiConfiguration) method.invoke(wifi);
		} catch (Exception e) {
			Log.e(this.getClass().toString(), "", e);
			config = null;
		}
		return config;
	}

	/**
	 * Close the hotspot
	 */
	public void startDisableAp(ApStateCallback callback) {
		new Thread(new RestoreApTask(this,callback)).start();
	}
	
	/**
	 * Calls the hidden setMobileDataEnabled on ConnectivityManager's internal mService object.
	 * Failures are only printed.
	 */
	public boolean setMobileData(boolean enabled){
		AppLog.debug("setMobileDataEnabled : "+enabled);
		try {  
	        Field iConnectivityManagerField = null;  
	        iConnectivityManagerField = Class.forName(connectivity.getClass().getName()).getDeclaredField("mService");  
	        iConnectivityManagerField.setAccessible(true);  
	        Object iConnectivityManager = iConnectivityManagerField.get(connectivity);  
	        Class<?> iConnectivityManagerClass = null;  
	        iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());  
	        Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);  
	        setMobileDataEnabledMethod.setAccessible(true);  
	        setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	    return false;  
	}
	
	/**
	 * Whether the user has mobile data switched on (the hidden getMobileDataEnabled, the
	 * counterpart of setMobileData's call); where that is missing, whether it is connected.
	 */
	public boolean isMobileDataConnected(){
		NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info == null) {
			return false;
		}
		try {
			Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
			getMobileDataEnabledMethod.setAccessible(true);
			return (Boolean) getMobileDataEnabledMethod.invoke(connectivity);
		} catch (Exception e) {
			return info.isConnected();
		}
	}
}
