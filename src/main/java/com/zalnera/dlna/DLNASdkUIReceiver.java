/*
 * Bridges the app and DLNASdkService through intents. Each static command call packs its arguments
 * into a Bundle and sends it to the service with a command key through startService, which also
 * starts the service if it is not running. The service answers with ACTION_CALLBACK broadcasts,
 * and onReceive sorts these by key into device-change, DMR, MT or DMC broadcasts that carry the
 * same key and value. initSdk and uninitSdk start and stop the service itself.
 */
package com.zalnera.dlna;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's side of DLNASdkService: the static calls send the service its commands, and
 * onReceive turns the service's callbacks into the broadcasts the screens listen for
 * (ACTION_DMR/DMS/MT_DEVICE_CHANGED for devices found or lost, ACTION_DMR, ACTION_MT and
 * ACTION_DMC for the other callbacks, with the same "key" and "value" extras).
 */
public class DLNASdkUIReceiver extends BroadcastReceiver {
	public static final String ACTION_DMR_DEVICE_CHANGED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR_DEVICE_CHANGED";
	public static final String ACTION_DMS_DEVICE_CHANGED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMS_DEVICE_CHANGED";
	public static final String ACTION_MT_DEVICE_CHANGED = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_MT_DEVICE_CHANGED";
	public static final String ACTION_DMR = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMR";
	public static final String ACTION_MT = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_MT";
	public static final String ACTION_DMC = "com.zalnera.dlna.DLNASdkUIReceiver.ACTION_DMC";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the service's callback action is handled; anything else delivered here is ignored.
		if (intent == null || !DLNASdkService.ACTION_CALLBACK.equals(intent.getAction())) {
			return;
		}
		int key = intent.getIntExtra(DLNASdkService.EXTRA_KEY, -1);
		Bundle value = intent.getBundleExtra(DLNASdkService.EXTRA_VALUE);
		// A callback without a value still gets an empty Bundle, so the device fields below and
		// the rebroadcast always have one to fill.
		if (value == null) {
			value = new Bundle();
		}
		String action;
		// Device add and remove share one path: isadd tells them apart, the logourl value is
		// copied to image, and devicetype picks the action. Any type other than DMS or MT is
		// reported as a DMR change.
		if (key == DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD || key == DLNASdkService.KEY_CALLBACK_ON_DEVICE_REMOVED) {
			value.putBoolean("isadd", key == DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD);
			value.putString("image", value.getString("logourl"));
			long type = value.getLong("devicetype");
			if (type == DLNASdk.DEVICE_TYPE_DMS) {
				action = ACTION_DMS_DEVICE_CHANGED;
			} else if (type == DLNASdk.DEVICE_TYPE_MT) {
				action = ACTION_MT_DEVICE_CHANGED;
			} else {
				action = ACTION_DMR_DEVICE_CHANGED;
			}
		} else if (key >= DLNASdkService.KEY_CALLBACK_DMR_BEGIN && key <= DLNASdkService.KEY_CALLBACK_DMR_END) {
			action = ACTION_DMR;
		} else if (key >= DLNASdkService.KEY_CALLBACK_MT_BEGIN && key <= DLNASdkService.KEY_CALLBACK_MT_END) {
			action = ACTION_MT;
		} else if (key >= DLNASdkService.KEY_CALLBACK_DMC_BEGIN && key <= DLNASdkService.KEY_CALLBACK_DMC_END) {
			action = ACTION_DMC;
		} else {
			return;
		}
		// The rebroadcast is an implicit intent, so any receiver registered for the action gets
		// it.
		Intent i = new Intent(action);
		i.putExtra(DLNASdkService.EXTRA_KEY, key);
		i.putExtra(DLNASdkService.EXTRA_VALUE, value);
		context.sendBroadcast(i);
	}

	/**
	 * Sends one command to the service as an explicit intent; a null value becomes an empty
	 * Bundle, so the service always finds one.
	 */
	private static void command(Context context, int key, Bundle value) {
		Intent i = new Intent(context, DLNASdkService.class);
		i.setAction(DLNASdkService.ACTION_CMD);
		i.putExtra(DLNASdkService.EXTRA_KEY, key);
		i.putExtra(DLNASdkService.EXTRA_VALUE, value == null ? new Bundle() : value);
		context.startService(i);
	}

	/**
	 * Builds the Bundle that device commands start from, holding the target's uuid.
	 */
	private static Bundle device(String uuid) {
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		return b;
	}

	/**
	 * Starts the service with no action or key, unlike command.
	 */
	public static void initSdk(Context context) {
		context.startService(new Intent(context, DLNASdkService.class));
	}

	public static void uninitSdk(Context context) {
		context.stopService(new Intent(context, DLNASdkService.class));
	}

	public static void refreshDevices(Context context) {
		command(context, DLNASdkService.KEY_CMD_REFRESH_DEVICES, null);
	}

	public static void startDMC(Context context) {
		command(context, DLNASdkService.KEY_CMD_START_DMC, null);
	}

	public static void stopDMC(Context context) {
		command(context, DLNASdkService.KEY_CMD_STOP_DMC, null);
	}

	/**
	 * The arguments go under the keys friendName, uuid (deviceInfo) and logoPath (savePath).
	 */
	public static void startMT(Context context, String friendName, String savePath, String deviceInfo) {
		Bundle b = new Bundle();
		b.putString("friendName", friendName);
		b.putString("uuid", deviceInfo);
		b.putString("logoPath", savePath);
		command(context, DLNASdkService.KEY_CMD_START_MT, b);
	}

	public static void stopMT(Context context) {
		command(context, DLNASdkService.KEY_CMD_STOP_MT, null);
	}

	public static void senderConnect(Context context, String uuid) {
		command(context, DLNASdkService.KEY_CMD_SENDER_CONNECT, device(uuid));
	}

	/**
	 * senderGetTransportFileInfo takes the same uuid and transportId pair.
	 */
	public static void senderAddTransportFile(Context context, String uuid, String transportId, String filePath, String fileName, String thumbFilePath, boolean isFilePath) {
		Bundle b = device(uuid);
		b.putString("transportId", transportId);
		b.putString("filepath", filePath);
		b.putString("filename", fileName);
		b.putString("thumbfilepath", thumbFilePath);
		b.putBoolean("isfilepath", isFilePath);
		command(context, DLNASdkService.KEY_CMD_SENDER_ADD_TRANSPORT_FILE, b);
	}

	public static void senderGetTransportFileInfo(Context context, String uuid, String transportId) {
		Bundle b = device(uuid);
		b.putString("transportId", transportId);
		command(context, DLNASdkService.KEY_CMD_SENDER_GET_TRANSPORT_FILE_INFO, b);
	}

	/**
	 * Carries no device uuid, only the transfer's id and its progress; speed and sizes go as
	 * strings.
	 */
	public static void receiverUpdateTransportFile(Context context, String transportId, int state, String speed, String totalSize, String receiveSize) {
		Bundle b = new Bundle();
		b.putString("transportId", transportId);
		b.putInt("TransportState", state);
		b.putString("TransportSpeed", speed);
		b.putString("TransportTotalSize", totalSize);
		b.putString("TransportReceiveSize", receiveSize);
		command(context, DLNASdkService.KEY_CMD_RECEIVER_UPDATE_TRANSPORT_FILE_INFO, b);
	}

	/**
	 * Each argument goes into the bundle unchanged, with index and count as longs.
	 */
	public static void Browse(Context context, String uuid, String objectId, long index, long count, boolean enforce) {
		Bundle b = device(uuid);
		b.putString("objectid", objectId);
		b.putLong("index", index);
		b.putLong("count", count);
		b.putBoolean("enforce", enforce);
		command(context, DLNASdkService.KEY_CMD_DMC_BROWSE, b);
	}

	/**
	 * GetCaps through Stop carry only the device uuid.
	 */
	public static void GetCaps(Context context, String uuid) {
		command(context, DLNASdkService.KEY_CMD_DMC_GETCAPS, device(uuid));
	}

	public static void GetVolume(Context context, String uuid) {
		command(context, DLNASdkService.KEY_CMD_DMC_GETVOLUME, device(uuid));
	}

	public static void GetState(Context context, String uuid) {
		command(context, DLNASdkService.KEY_CMD_DMC_GETSTATE, device(uuid));
	}

	public static void GetPosition(Context context, String uuid) {
		command(context, DLNASdkService.KEY_CMD_DMC_GETPOSITION, device(uuid));
	}

	public static void Play(Context context, String uuid) {
		command(context, DLNASdkService.KEY_CMD_DMC_PLAY, device(uuid));
	}

	public static void Pause(Context context, String uuid) {
		command(context, DLNASdkService.KEY_CMD_DMC_PAUSE, device(uuid));
	}

	public static void Stop(Context context, String uuid) {
		command(context, DLNASdkService.KEY_CMD_DMC_STOP, device(uuid));
	}

	/**
	 * position and volume travel as longs and mute as a boolean, beside the uuid.
	 */
	public static void Seek(Context context, String uuid, long position) {
		Bundle b = device(uuid);
		b.putLong("position", position);
		command(context, DLNASdkService.KEY_CMD_DMC_SEEK, b);
	}

	public static void SetVolume(Context context, String uuid, long volume) {
		Bundle b = device(uuid);
		b.putLong("volume", volume);
		command(context, DLNASdkService.KEY_CMD_DMC_SETVOLUME, b);
	}

	public static void SetMute(Context context, String uuid, boolean mute) {
		Bundle b = device(uuid);
		b.putBoolean("mute", mute);
		command(context, DLNASdkService.KEY_CMD_DMC_SETMUTE, b);
	}

	/**
	 * The uri is sent as given, with no check made here.
	 */
	public static void SetUri(Context context, String uuid, String uri) {
		Bundle b = device(uuid);
		b.putString("uri", uri);
		command(context, DLNASdkService.KEY_CMD_DMC_SETURI, b);
	}
}
