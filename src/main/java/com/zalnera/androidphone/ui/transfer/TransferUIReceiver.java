/*
 * Connects the app to the DLNA transfer SDK through shared static state. startSdk records the
 * name, save path and device info, then either starts the SDK at once or leaves startPending set
 * until a connectivity broadcast finds the network up. onReceive turns SDK broadcasts into
 * device-list changes and passes callbacks to dispatchCallback, which updates TransferDatabase,
 * shows toasts and rebroadcasts app-level actions to screens. Sender transfers are polled for
 * progress. The stop methods clear devices and transfer rows, then undo the hotspot or network 6 s
 * later.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.dlna.DLNASdkUIReceiver;

import java.util.ArrayList;
import java.util.HashMap;

public class TransferUIReceiver extends BroadcastReceiver {
	/**
	 * Set when startSdk is called with now=false. It is cleared by startSdkImpl and read by the
	 * connectivity branch of onReceive.
	 */
	public static boolean startPending;
	/**
	 * True between startSdkImpl and stopSdk; it gates both the connectivity restart and
	 * DeviceRefreshTask.
	 */
	public static boolean sdkRunning;
	/**
	 * Known peers. Adds and removes in this class synchronize on the list and check findDevice
	 * first, so they never create a second entry for one uuid.
	 */
	public static ArrayList<RenderDevice> devices = new ArrayList<RenderDevice>();
	/**
	 * Sender transports keyed by device uuid; the uuid field of each DownloadInfo holds the
	 * transport id, not the device uuid.
	 */
	public static HashMap<String, ArrayList<DownloadInfo>> transportsByUuid = new HashMap<String, ArrayList<DownloadInfo>>();
	/**
	 * Delay in milliseconds, 6000, before the follow-up task of either stop method runs.
	 */
	private static long timeoutMillis = 6000L;
	/**
	 * Shared handler for all delayed tasks posted by this class.
	 */
	static Handler handler = new Handler();
	/**
	 * Start parameters are kept so that a pending start can run later from onReceive with the same
	 * values.
	 */
	public static String sdkName;
	public static String sdkSavePath;
	public static String sdkDeviceInfo;

	/**
	 * Linear search of devices by uuid, returning the first match, or null when no entry matches.
	 */
	public static RenderDevice findDevice(String uuid) {
		for (RenderDevice d : devices) {
			if (d.uuid.equals(uuid)) {
				return d;
			}
		}
		return null;
	}

	// Converts the little-endian address from WifiInfo to dotted form
	public static String intToIpString(int ip) {
		// Each shift brings the next byte down and the 0xFF mask keeps only that byte, lowest byte
		// first. For example, 0x0100A8C0 gives 192, 168, 0 and 1, so the result is 192.168.0.1.
		return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "." + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
	}

	public static String getLocalIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return intToIpString(wifiManager.getConnectionInfo().getIpAddress());
	}

	/**
	 * Stops the SDK at once, then removes network netId after timeoutMillis. The delayed task
	 * holds the application context, not the caller's, so the queue does not keep a finished
	 * activity alive.
	 */
	public static void stopSdkAndRemoveNetwork(Context context, int netId) {
		stopSdk(context);

		context = context.getApplicationContext();
		handler.postDelayed(new RemoveNetworkTask(context, netId), timeoutMillis);
	}

	/**
	 * Handles one SDK callback by key. Keys not listed here, including -1 from an intent with no
	 * key extra, fall through to default and are ignored.
	 */
	private void dispatchCallback(Context context, int key, Bundle value) {
		switch (key) {
		case 122: {
			String uuid = value.getString("uuid");
			int transportId = value.getInt("transportid");
			String fileUrl = value.getString("fileurl");
			String fileName = value.getString("filename");
			break;
		}
		case 121: {
			String uuid = value.getString("uuid");
			int state = value.getInt("state");
			AppLog.error("uuid:" + uuid + ", state:" + state);
			RenderDevice device = findDevice(uuid);
			if (device != null) {
				// Only state 2 for a known device is announced to screens as a sender connection;
				// other states and unknown uuids are only logged.
				if (state == 2) {
					context.sendBroadcast(new Intent("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CONNECTED"));
				}
			} else {
				AppLog.error("uuid 不存在:" + uuid);
			}
			break;
		}
		case 124: {
			String transportid, uuid;
			int state;
			long speed, totalSize, receiveSize;
			uuid = value.getString("uuid");
			transportid = value.getString("transportId");
			state = value.getInt("TransportState");
			speed = NumberUtil.parseLong(value.getString("TransportSpeed"));
			totalSize = NumberUtil.parseLong(value.getString("TransportTotalSize"));
			receiveSize = NumberUtil.parseLong(value.getString("TransportReceiveSize"));
			AppLog.error("DLNASdk_app KEY_CALLBACK_SENDER_GET_TRANSPORT_FILE_INFO uuid:" + uuid + " transportid=" + transportid + " speed=" + speed + " totalSize=" + totalSize + " receiverSize=" + receiveSize);

			if (null != findDevice(uuid)) {
				// States 0 and 1 schedule another info query after 500 ms. The next callback
				// repeats this check, so polling goes on until another state arrives or the device
				// leaves the list.
				if (state == 1 || state == 0) {
					handler.postDelayed(new QueryTransportInfoTask(this, context, uuid, transportid), 500L);
				}
				// State 5 deletes the transfer row by transport id and shows a toast with the
				// title when one is found. Every other state, including 0 and 1, writes the speed
				// and sizes to the row.
				if (5 == state) {
					String title = TransferDatabase.queryTitleByUuid(context, transportid);
					if (!TextUtils.isEmpty(title)) {
						Toast.makeText(context, "对方取消文件(" + title + ")的接收", Toast.LENGTH_LONG).show();
					}
					TransferDatabase.deleteByUuid(context, transportid);
				} else {
					TransferDatabase.updateProgress(context, transportid, state, speed, totalSize, receiveSize);
				}
			} else {
				AppLog.error("uuid 不存在:" + uuid);
			}
			break;
		}
		case 127: {
			// Unlike key 124, this key does not require the device to be known before the row is
			// deleted.
			String uuid = value.getString("uuid");
			String transportId = value.getString("transportId");
			String title = TransferDatabase.queryTitleByUuid(context, transportId);
			if (!TextUtils.isEmpty(title)) {
				Toast.makeText(context, "对方取消文件(" + title + ")的发送", Toast.LENGTH_LONG).show();
			}
			TransferDatabase.deleteByUuid(context, transportId);
			break;
		}
		case 125: {
			String uuid = value.getString("uuid");
			String name = value.getString("requestName");
			AppLog.error("接收方收到设备连接uuid:" + uuid + "," + name);

			// The lookup and the add hold the same lock used by onReceive, so two adds in this
			// class for one uuid cannot both insert.
			synchronized (devices) {
				RenderDevice device = findDevice(uuid);
				if (device == null) {
					device = new RenderDevice(uuid, name);
					devices.add(device);
				}
			}

			// The connection broadcast is sent whether the device was new or already listed.
			Intent intent = new Intent("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_RECEIVER_DEVICE_CONNECTED");
			intent.putExtra("uuid", uuid);
			context.sendBroadcast(intent);
			break;
		}
		case 126: {
			String uuid = value.getString("uuid");
			String transportId = value.getString("transportId");
			String filepath = value.getString("filepath");
			String filename = value.getString("filename");
			String thumbfilepath = value.getString("thumbfilepath");
			AppLog.error("uuid:" + uuid);
			RenderDevice device = findDevice(uuid);
			// The new row needs the device's name, so an unknown uuid is logged and no row is
			// inserted.
			if (device == null) {
				AppLog.error("uuid 不存在:" + uuid);
				break;
			}
			TransferDatabase.insertTransfer(context, "transfer/receiver", uuid, device.name, transportId, filepath, filename, thumbfilepath);
			break;
		}
		default:
			break;
		}
	}

	public static void connectSender(Context context, String uuid) {
		DLNASdkUIReceiver.senderConnect(context, uuid);
	}

	public static void updateReceiverTransportFile(Context context, String uuid, int status, String fileName, String filePath, String thumbFilePath) {
		DLNASdkUIReceiver.receiverUpdateTransportFile(context, uuid, status, fileName, filePath, thumbFilePath);
	}

	public static void querySenderTransportInfo(Context context, String uuid, String transportId) {
		DLNASdkUIReceiver.senderGetTransportFileInfo(context, uuid, transportId);
	}

	/**
	 * Hands the file to the SDK and records the transport under the device uuid, creating that
	 * device's list on first use. It then queries progress once, which starts the polling loop in
	 * dispatchCallback.
	 */
	public static void addSenderTransportFile(Context context, String uuid, String transportId, String filePath, String fileName, String title, boolean video) {
		DLNASdkUIReceiver.senderAddTransportFile(context, uuid, transportId, filePath, fileName, title, video);
		DownloadInfo info = new DownloadInfo();
		info.uuid = transportId;
		synchronized (transportsByUuid) {
			ArrayList<DownloadInfo> l = transportsByUuid.get(uuid);
			if (l == null) {
				l = new ArrayList<DownloadInfo>();
				transportsByUuid.put(uuid, l);
			}
			l.add(info);
		}
		querySenderTransportInfo(context, uuid, transportId);
	}

	public static void startSdk(Context context, String name, String savePath, String deviceInfo, boolean now) {
		sdkName = name;
		sdkSavePath = savePath;
		sdkDeviceInfo = deviceInfo;

		if (now) {
			AppLog.error("DLNASdk_app startSdk:" + name + " right now");
			TransferUIReceiver.startSdkImpl(context);
		} else {
			AppLog.error("DLNASdk_app startSdk:" + name + " not now, until the network is Available");
			startPending = true;
		}
	}

	public static void startSdkImpl(Context context) {
		AppLog.error("DLNASdk_app startSdkImpl:" + sdkName);
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			AppLog.error("DLNASdk_app startSdk wifiManager.getWifiState(): " + wifiManager.getWifiState());
			AppLog.error("DLNASdk_app startSdk wifiManager.getWifi ip: " + getLocalIpAddress(context));
		}

		// Restart order: transfer rows are reset and peers cleared, then uninitSdk runs before
		// initSdk so the SDK starts fresh. The flags change only after startMT, and the first
		// device refresh runs 15 s later.
		TransferDatabase.resetTransfers(context);
		devices.clear();
		DLNASdkUIReceiver.uninitSdk(context);
		DLNASdkUIReceiver.initSdk(context);
		DLNASdkUIReceiver.startMT(context, sdkName, sdkSavePath, sdkDeviceInfo);
		sdkRunning = true;
		startPending = false;
		handler.postDelayed(new DeviceRefreshTask(context), 15000L);
	}

	/**
	 * The SDK stops now, and StopJalvatiaTask runs timeoutMillis (6 s) later on the application
	 * context.
	 */
	public static void stopSdkDelayed(Context context) {
		stopSdk(context);

		context = context.getApplicationContext();
		handler.postDelayed(new StopJalvatiaTask(context), timeoutMillis);
	}

	/**
	 * Mirrors the reset in startSdkImpl. Rows are reset, peers cleared, stopMT runs before
	 * uninitSdk, and then sdkRunning is cleared; startPending is left as it is.
	 */
	private static void stopSdk(Context context) {
		AppLog.error("DLNASdk_app: stopSdk");
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			AppLog.error("DLNASdk_app: stopSdk wifiManager.getWifiState(): " + wifiManager.getWifiState());
			AppLog.error("DLNASdk_app startSdk wifiManager.getWifi ip: " + getLocalIpAddress(context));
		}

		TransferDatabase.resetTransfers(context);
		devices.clear();
		DLNASdkUIReceiver.stopMT(context);
		DLNASdkUIReceiver.uninitSdk(context);
		sdkRunning = false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_MT".equals(intent.getAction())) {
			int key = intent.getIntExtra("key", -1);
			Bundle b = intent.getBundleExtra("value");
			// dispatchCallback receives the application context, which is also the context that
			// the delayed QueryTransportInfoTask instances keep.
			dispatchCallback(context.getApplicationContext(), key, b);
		} else if ("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_MT_DEVICE_CHANGED".equals(intent.getAction())) {
			AppLog.error("DLNASdk_app TransferUIReceiver onReceive ACTION_MT_DEVICE_CHANGED");
			int key = intent.getIntExtra("key", -1);
			String uuid = null;
			String friendName = null;
			boolean isAdd = false;
			Bundle b = intent.getBundleExtra("value");
			uuid = b.getString("uuid");
			friendName = b.getString("firendname");
			isAdd = b.getBoolean("isadd");
			AppLog.error("uuid:" + uuid);
			// A missing uuid ends handling here, without the device-changed broadcast.
			if (uuid == null) {
				AppLog.error("DLNASdk_app KEY_CALLBACK_ON_DEVICE_ADD：id null");
				return;
			}
			synchronized (devices) {
				RenderDevice device = findDevice(uuid);
				// Adding a known uuid or removing an unknown one changes nothing, but the
				// broadcast below is still sent.
				if (isAdd) {
					AppLog.error("DLNASdk_app device add" + " uuid=" + uuid + " name=" + friendName);
					if (device == null) {
						device = new RenderDevice(uuid, friendName);
						device.status = 14;
						devices.add(device);
					}
				} else {
					AppLog.error("DLNASdk_app device remove uuid=" + uuid + " name=" + friendName);
					if (device != null) {
						devices.remove(device);
					}
				}
			}

			context.sendBroadcast(new Intent("com.zalnera.androidphone.gnb.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED"));
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			AppLog.error("DLNASdk_app TransferUIReceiver onConnectivity");
			if (NetworkUtil.isNetworkAvailable(context)) {
				AppLog.error("DLNASdk_app Receiver onConnectivity network is available");
				AppLog.error("DLNASdk_app isNetworkAvailable wifiManager.getWifi ip: " + getLocalIpAddress(context));
				// A start resumes only when one is pending and the SDK is not running.
				// startSdkImpl clears startPending, so repeated connectivity changes start the SDK
				// at most once for each deferred startSdk call.
				if (startPending && !sdkRunning) {
					startSdkImpl(context);
				}
			} else {
				AppLog.error("DLNASdk_app Receiver onConnectivity network is not available");
			}
		}
	}
}
