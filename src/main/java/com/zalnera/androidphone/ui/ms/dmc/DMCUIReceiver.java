/*
 * Keeps the app-wide DLNA controller state in static fields: the discovered renderer and
 * media-server lists, a started flag, the Wi-Fi address in use and a context. startDmc and stopDmc
 * bring the SDK up and down, while the remaining static methods forward playback commands for a
 * device uuid to the SDK. onReceive applies SDK device and capability callbacks to the lists and
 * then rebroadcasts change notices for UI listeners. Connectivity changes restart the controller
 * when the Wi-Fi address changes and stop it when the network is lost.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.dlna.DLNASdkUIReceiver;

import java.util.ArrayList;

/**
 * DMC广播
 */
public class DMCUIReceiver extends BroadcastReceiver {

	/** 渲染设备列表 */
	public static ArrayList<RenderDevice> renderDevices = new ArrayList<RenderDevice>();

	/**
	 * 启动Dmc
	 */
	public static void startDmc(Context context) {
		// Starts only once, and later calls while started do nothing, so a restart must call
		// stopDmc first. The Wi-Fi address is recorded here so connectivity changes can be
		// compared against it.
		if (NetworkUtil.isNetworkAvailable(context) && dlnaStarted == false) {
			AppLog.debug("DLNASdk_app: startDmc");
			localIp = getWifiIp(context);
			DLNASdkUIReceiver.initSdk(context);
			DLNASdkUIReceiver.startDMC(context);
			dlnaStarted = true;
			appContext = context;
		} else {
			AppLog.debug("DLNASdk_app: WIFI Network is not Available, so we don't start Dmc");
		}

	}

	public static void browse(Context context, String uuid, String objId, long start, long num, boolean dmcmode) {
		DLNASdkUIReceiver.Browse(context, uuid, objId, start, num, dmcmode);
	}

	/**
	 * 停止Dmc
	 */
	public static void stopDmc(Context context) {

		// The lists are emptied before the change broadcasts go out, so listeners that refresh on
		// them see no devices. The started flag is cleared so a following startDmc can run.
		if (dlnaStarted == true) {
			AppLog.debug("DLNASdk_app: stopDmc");
			renderDevices.clear();
			dmsDevices.clear();
			com.zalnera.androidphone.ui.ms.DlnaCache.items.clear();
			context.sendBroadcast(new Intent("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED"));
			context.sendBroadcast(new Intent("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED"));
			context.sendBroadcast(new Intent("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK"));
			DLNASdkUIReceiver.stopDMC(context);
			dlnaStarted = false;
			appContext = null;
			DLNASdkUIReceiver.uninitSdk(context);
		}
	}

	/**
	 * 请求播放器volume
	 */
	public static void requestVolume(Context context, String uuid) {
		DLNASdkUIReceiver.GetVolume(context, uuid);
	}

	/**
	 * 请求播放器状态
	 */
	public static void requestState(Context context, String uuid) {
		DLNASdkUIReceiver.GetState(context, uuid);
	}

	/**
	 * 请求播放器播放进度
	 */
	public static void requestPosition(Context context, String uuid) {
		DLNASdkUIReceiver.GetPosition(context, uuid);
	}

	/**
	 * 进入TV播放
	 */
	public static void play(Context context, String uuid) {
		DLNASdkUIReceiver.Play(context, uuid);
	}

	/**
	 * 暂停播放
	 */
	public static void pause(Context context, String uuid) {
		DLNASdkUIReceiver.Pause(context, uuid);
	}

	public static void stop(Context context, String uuid) {
		DLNASdkUIReceiver.Stop(context, uuid);
	}

	/**
	 * 设置播放进度
	 */
	public static void seekTo(Context context, String uuid, long pro) {
		DLNASdkUIReceiver.Seek(context, uuid, pro);
	}

	/**
	 * 设置音量
	 */
	public static void setVolume(Context context, String uuid, long num) {
		DLNASdkUIReceiver.SetVolume(context, uuid, num);
	}

	public static void setUri(Context context, String uuid, String uri) {
		DLNASdkUIReceiver.SetUri(context, uuid, uri);
	}

	public static void setMute(Context context, String uuid, boolean mute) {
		DLNASdkUIReceiver.SetMute(context, uuid, mute);
	}

	/** 是否启动Dmc */
	public static boolean dlnaStarted = false;

	private static Context appContext = null;

	/**
	 * 根据uuid获取渲染设备
	 */
	public static RenderDevice findRenderDevice(String uuid) {
		// A linear search that returns the first device with an equal uuid, or null when none
		// matches.
		RenderDevice info = null;
		for (RenderDevice _info : renderDevices) {
			if (_info.uuid.equals(uuid)) {
				info = _info;
				break;
			}
		}
		return info;
	}

	/** DMS设备 */
	public static ArrayList<DMSDevice> dmsDevices = new ArrayList<DMSDevice>();

	public static DMSDevice findDmsDevice(String id) {
		DMSDevice info = null;
		for (DMSDevice _info : dmsDevices) {
			if (_info.uuid.equals(id)) {
				info = _info;
				break;
			}
		}
		return info;
	}

	public static String getWifiIp(Context context) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return intToIp(wm.getConnectionInfo().getIpAddress());
	}

	public static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	public static String localIp = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR_DEVICE_CHANGED".equals(intent.getAction())) {
			AppLog.debug("DLNASdk_app DMCUIReceiver onReceive ACTION_DMR_DEVICE_CHANGED");
			int key = intent.getIntExtra("key", -1);

			Bundle extra = intent.getBundleExtra("value");

			String uuid = extra.getString("uuid");
			String friendname = extra.getString("firendname");
			String image = extra.getString("image");
			boolean isadd = extra.getBoolean("isadd");

			AppLog.debug("uuid:" + uuid);

			// A callback without a uuid is dropped, and no broadcast is sent.
			if (uuid == null) {
				AppLog.debug("DLNASdk_app dmr KEY_CALLBACK_ON_DEVICE_ADD id null");
				return;
			} else {
				// The lookup and the add or remove happen under the list's lock, so a uuid is not
				// added twice. An add for a known uuid or a remove for an unknown one changes
				// nothing.
				synchronized (renderDevices) {
					RenderDevice tvBoxinfo = findRenderDevice(uuid);
					if (isadd) {
						AppLog.debug("DLNASdk_app dmr device add uuid=" + uuid + " name=" + friendname);
						if (tvBoxinfo == null) {
							RenderDevice newMPlayerInfo = new RenderDevice(uuid, friendname, image);
							newMPlayerInfo.deviceType = 11;
							renderDevices.add(newMPlayerInfo);
							// Capabilities are requested only for newly added devices; the answer
							// arrives as an ACTION_DMC callback with key 150, handled below.
							DLNASdkUIReceiver.GetCaps(context, uuid);
						}
					} else {
						AppLog.debug("DLNASdk_app dmr device remove uuid=" + uuid + " name=" + friendname);
						if (tvBoxinfo != null) {
							renderDevices.remove(tvBoxinfo);
						}
					}
				}
				// Sent after the lock is released, even when nothing changed.
				context.sendBroadcast(new Intent("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED"));
			}
		} else if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMS_DEVICE_CHANGED".equals(intent.getAction())) {
			AppLog.debug("DLNASdk_app DMCUIReceiver onReceive ACTION_DMS_DEVICE_CONNECTED");
			int key = intent.getIntExtra("key", -1);

			Bundle extra = intent.getBundleExtra("value");

			String uuid = extra.getString("uuid");
			String friendname = extra.getString("firendname");

			String logo = extra.getString("logourl");
			boolean isadd = extra.getBoolean("isadd");

			AppLog.debug("uuid:" + uuid);
			if (uuid == null) {
				AppLog.debug("DLNASdk_app KEY_CALLBACK_ON_DEVICE_ADD id null");
				return;
			} else {
				// Same add and remove rules as for renderers, but without a capability request.
				synchronized (dmsDevices) {
					DMSDevice tvBoxinfo = findDmsDevice(uuid);
					if (isadd) {
						AppLog.debug("DLNASdk_app dms device add uuid=" + uuid + " name=" + friendname);
						if (tvBoxinfo == null) {
							DMSDevice newMPlayerInfo = new DMSDevice(uuid, friendname, logo);
							newMPlayerInfo.deviceType = 12;
							dmsDevices.add(newMPlayerInfo);
						}
					} else {
						AppLog.debug("DLNASdk_app dms device remove uuid=" + uuid + " name=" + friendname);
						if (tvBoxinfo != null) {
							dmsDevices.remove(tvBoxinfo);
						}
					}
				}
				context.sendBroadcast(new Intent("com.zalnera.androidphone.gnb.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED"));
			}
		} else if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC".equals(intent.getAction())) {
			int key = intent.getIntExtra("key", -1);

			Bundle extra = intent.getBundleExtra("value");

			String uuid = extra.getString("uuid");
			String strCaps = extra.getString("caps");

			// 150: capabilities callback
			if (key == 150) {
				AppLog.debug("DLNASdk_app DMCUIReceiver onReceive ACTION_DMC KEY_CALLBACK_DMC_ON_GETCAPS caps=" + strCaps);
				// Capabilities for a uuid not yet in the list are discarded. The caps string is
				// split on commas and each entry is handled on its own: three names set flags, and
				// any other name found in the device type map sets protocolVersion to its code, so
				// "ANDROIDTV" gives "5". Unmatched entries are ignored.
				RenderDevice dev = findRenderDevice(uuid);
				if (dev != null) {
					String caps[] = strCaps.split(",");
					for (String cap : caps) {
						if ("NETWORK".equals(cap)) {
							dev.enabled = true;
						} else if ("PPVOD".equals(cap)) {
							dev.selected = true;
						} else if ("ZALNERA".equals(cap)) {
							dev.supportsLive = true;
						} else {
							String dt = DMCDeviceTypeMap.lookupTypeCode(cap);
							if (dt != null) {
								dev.protocolVersion = dt;
							}
						}
					}
				}
			}
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			/** 网络情况有变化 */
			AppLog.debug("DLNASdk_app DMCUIReceiver onConnectivity");
			// Needs both a usable network and the download configuration's DMC setting; otherwise
			// a running controller is stopped.
			if (NetworkUtil.isNetworkAvailable(context) && DownloadConfig.getInstance(context).isDmcAvailable()) {
				/** 网络可用 */
				AppLog.debug("DLNASdk_app DMCUIReceiver onConnectivity network is available");
				String _localIp = getWifiIp(context);
				/** 判断是wifi的切换 */
				if (localIp != null && !localIp.equals(_localIp)) {
					// A changed address stops and restarts the SDK. stopDmc clears the started
					// flag, which lets the following startDmc run.
					AppLog.debug("DLNASdk_app isNetworkAvailable wifi change so we restart dlna");
					stopDmc(context);
					startDmc(context);
				} else {
					// When the address is unchanged or none was recorded, startDmc starts the
					// controller only if it is not already running.
					startDmc(context);
				}
			} else {
				/** 网络不可用 */
				AppLog.debug("DLNASdk_app DMCUIReceiver onConnectivity network is not available");
				if (DMCUIReceiver.dlnaStarted) {
					stopDmc(context);
				}
			}
		}
	}
}
