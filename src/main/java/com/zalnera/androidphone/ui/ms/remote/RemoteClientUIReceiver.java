/*
 * Bridges the app and RemoteClientService in both directions. The static helpers send commands to
 * the service as startService intents, each carrying an integer "key" and a Bundle "value".
 * onReceive handles the service's callback broadcasts. Key 141 updates the two static device lists
 * and rebroadcasts a device-changed action. Key 142 files command replies by command id in a
 * shared map, and keys 143–160 are rebroadcast as function callbacks. sendCommandAndWait polls
 * that map so that queryDownloads and updateDownloadStatus can return a result directly, blocking
 * the calling thread for up to about 20 seconds.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.util.AppInfo2;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.ms.dmc.DMSDevice;
import com.zalnera.androidphone.utils.AppHelper;
import com.zalnera.remotecontrol.RemoteClientService;
import com.jalvatia.v4.api.ApiUrls;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteClientUIReceiver extends BroadcastReceiver {
	
	/**远程设备列表*/
	public static ArrayList<DMSDevice> remoteDevices = new ArrayList<DMSDevice>();
	/**远程下载设备列表*/
	public static ArrayList<DMSDevice> downloadDevices = new ArrayList<DMSDevice>();
	/**命令结果回调*/
	private static HashMap<String, String> responses = new HashMap<String, String>();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent == null) {
			return;
		}
		
		if ("com.zalnera.remotecontrol.RemoteClientService.ACTION_CALLBACK".equals(intent.getAction())) {
			
			// A missing key defaults to -1, which falls outside the accepted range and is ignored.
			int intentKey = intent.getIntExtra("key", -1);
			Bundle bundle = intent.getBundleExtra("value");
			
			if (intentKey < 141 || intentKey > 160) {
				return;
			}
			
			if (intentKey == 141) {
				
				String uuid = bundle.getString("uuid");
				String name = bundle.getString("name");
				int state = bundle.getInt("state");
				// States 0 and 2 add the device to remoteDevices; every other state removes it.
				// For example, state 1 adds the device to downloadDevices but removes it from
				// remoteDevices. State 3 removes it from both lists.
				boolean isAdd = (state == 0 || state == 2) ? true : false;
				
				if (state == 0 || state == 2 || state == 1) {
					// The uuid check keeps repeated callbacks from adding duplicates. The bind
					// flag is saved only when a new device is actually added.
					if (findDownloadDevice(uuid) == null) {
						DMSDevice device = new DMSDevice(uuid, name);
						device.deviceType = 13;
						downloadDevices.add(device);
						DownloadConfig.saveRemoteBind(context, true);
					}
						
				} else if (state == 3) {
					
					DMSDevice device = findDownloadDevice(uuid);
					if (device != null)
						downloadDevices.remove(device);
				}
				
				synchronized (remoteDevices) {
					DMSDevice device = findRemoteDevice(uuid);
					if (isAdd) {
						// 添加设备
						AppLog.error("RemoteClientUIReceiver_app remote device add uuid=" + uuid + " name=" + name);
						if (device == null) {
							DMSDevice newDevice = new DMSDevice(uuid, name);
							newDevice.deviceType = 13;
							remoteDevices.add(newDevice);
						}
					} else {
						// 移除设备
						AppLog.error("RemoteClientUIReceiver_app remote device remove uuid=" + uuid + " name=" + name);
						if (device != null) {
							remoteDevices.remove(device);
						}
					}
				}

				
				// The bundle is copied before being forwarded to the activity and popup receivers
				// that listen for the device-changed action.
				Bundle b = new Bundle(bundle);
				Intent i = new Intent("com.zalnera.androidphone.gnb.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED");
				i.putExtra("key", intentKey);
				i.putExtra("value", b);
				context.sendBroadcast(i);
				
				return;
				
			} else if (intentKey == 142) {
				
				// Only error 0 is handled. cmd is URL-encoded JSON, and a reply is stored only
				// when its "type" is "1". If decoding or parsing fails before "uuid" is read, uuid
				// stays empty and nothing is stored.
				int error = bundle.getInt("error");
				String cmd = bundle.getString("cmd");
				if (error == 0) {
					String uuid = "";
					try {
						cmd = URLDecoder.decode(cmd, "UTF-8");
						JSONObject jsonObject = new JSONObject(cmd);
						uuid = jsonObject.getString("uuid");
						String type = jsonObject.getString("type");
						if (!"1".equals(type)) {
							// 不是命令返回类型
							return;
						}
					} catch (Exception e) {
						AppLog.errorWithThrowable(e.toString(), e);
					}
					
					if (uuid.length() > 0) {
						// The reply is filed under its command id so that the polling loop in
						// sendCommandAndWait can pick it up.
						synchronized (responses) {
							responses.put(uuid, cmd);
						}
					}
				}
				return;
				
			} else {
				// Keys 143 through 160 are forwarded unchanged, with a copied bundle, under the
				// function-callback action.
				Bundle b = new Bundle(bundle);
				Intent i = new Intent("com.zalnera.androidphone.gnb.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK");		
				i.putExtra("key", intentKey);
				i.putExtra("value", b);
				context.sendBroadcast(i);
			}
		}
	}

	/**
	 * Linear search that returns the first device with an equal uuid, or null. It takes no lock
	 * itself; onReceive calls it while already holding the list's lock.
	 */
	public static DMSDevice findRemoteDevice(String uuid) {
		for (DMSDevice device : remoteDevices) {
			if (device.uuid.equals(uuid)) {
				return device;
			}
		}
		return null;
	}

	public static DMSDevice findDownloadDevice(String uuid) {
		for (DMSDevice dev : downloadDevices) {
			if (dev.uuid.equals(uuid))
				return dev;
		}
		return null;
	}

	public static void initSdk(Context context) {
		AppLog.error("RemoteClientUIReceiver_app initSdk uuid=" + AppHelper.getDeviceInfo(context) + " name=" + AppHelper.getDeviceModelInfo());
		// The service is started first. A second intent then sends command key 1 carrying this
		// device's id, model name, platform and further strings.
		context.startService(new Intent(context, RemoteClientService.class));
		Intent i = new Intent(context, RemoteClientService.class);
		i.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		i.putExtra("key", 1);
		Bundle b = new Bundle();
		b.putString("uuid", AppHelper.getDeviceInfo(context));
		b.putString("name", AppHelper.getDeviceModelInfo());
		b.putString("platform", ApiUrls.deviceType.toString());
		b.putString("", Build.VERSION.RELEASE);
		b.putString("", AppInfo2.getChannel(context));
		i.putExtra("value", b);
		context.startService(i);
	}

	public static void uninitSdk(Context context) {
		AppLog.error("RemoteClientUIReceiver_app uninitSdk");
		// Whether any download device is bound has to be saved before the list is cleared below,
		// otherwise it would always read as empty.
		DownloadConfig.saveRemoteBind(context, downloadDevices.isEmpty() ? false : true);
		downloadDevices.clear();
		remoteDevices.clear();
		responses.clear();
		context.stopService(new Intent(context, RemoteClientService.class));
	}

	public static void bindDevice(Context context, String uuid, String name) {
		AppLog.error("RemoteClientUIReceiver_app bind uuid=" + uuid + " name=" + name);
		Intent i = new Intent(context, RemoteClientService.class);
		i.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		// Command key 3 binds the given remote device; unbindDevice sends key 4 with the same
		// fields.
		i.putExtra("key", 3);
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("name", name);
		i.putExtra("value", b);
		context.startService(i);
	}

	public static void unbindDevice(Context context, String uuid, String name) {
		AppLog.error("RemoteClientUIReceiver_app unbind uuid=" + uuid + " name=" + name);
		Intent i = new Intent(context, RemoteClientService.class);
		i.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		i.putExtra("key", 4);
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("name", name);
		i.putExtra("value", b);
		context.startService(i);
	}

	public static void bindExtra(Context context, String extra) {
		AppLog.error("RemoteClientUIReceiver_app bindExtra code=" + extra);
		Intent i = new Intent(context, RemoteClientService.class);
		i.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		// Command key 6 passes a single "code" string to the service.
		i.putExtra("key", 6);
		Bundle b = new Bundle();
		b.putString("code", extra);
		i.putExtra("value", b);
		context.startService(i);
	}

	/**
	 * 发送控制命令
	 */
	public static void sendCommand(Context context, String uuid, String cmd) {
		// Command key 7 forwards the raw JSON command to the target device. Any reply arrives
		// later through onReceive with key 142.
		AppLog.error("RemoteClientUIReceiver_app sendCommand uuid=" + uuid + " cmd=" + cmd);
		Intent i = new Intent(context, RemoteClientService.class);
		i.setAction("com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD");
		i.putExtra("key", 7);
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("cmd", cmd);
		i.putExtra("value", b);
		context.startService(i);
	}

	/**
	 * 发送控制命令，等待回调，等待超时间20秒
	 */
	static String sendCommandAndWait(Context context, String uuid, String cmdid, String cmd) {
		AppLog.error("RemoteClientUIReceiver_app remoteControl uuid=" + uuid + " cmdid=" + cmdid + " cmd=" + cmd);
		sendCommand(context, uuid, cmd);
		// The loop polls every 500 ms until the elapsed time exceeds 20000 ms. For example, a
		// reply stored at 1.2 s is found at the 1.5 s check. cmdid must equal the "uuid" field
		// inside cmd, or the reply is never matched. Each reply is consumed once, and null is
		// returned on timeout.
		long time = SystemClock.elapsedRealtime();
		String response = null;
		do {
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
			response = responses.get(cmdid);
			if (response != null) {
				responses.remove(cmdid);
				break;
			}
		} while(SystemClock.elapsedRealtime() - time <= 20 * 1000);	
		return response;
	}

	/**
	 * 查询远程设备下载列表
	 */
	public static ArrayList<DownloadInfo> queryDownloads(Context context, String uuid, String status) {
		AppLog.error("RemoteClientUIReceiver_app remoteQueryDownload" + " uuid:" + uuid + " status:" + status);
		ArrayList<DownloadInfo> downloads = null;
		try {
			// A fresh random id is used so this query's reply cannot be confused with any other
			// command's reply.
			String cmdid = UUID.randomUUID().toString();
			JSONObject cmd = new JSONObject();
			cmd.put("uuid", cmdid);
			// Type "0" marks a request and event "1" a list query. The activity passes status "1"
			// for the downloaded list and "0" for the downloading list.
			cmd.put("type", "0");
			cmd.put("event", "1");
			JSONObject param = new JSONObject();
			param.put("status", status);
			cmd.put("content", param);
			String response = sendCommandAndWait(context, uuid, cmdid, cmd.toString());
			// downloads stays null on timeout, on a response_code other than "0", or on any
			// exception such as a missing field. An empty list is returned only when "content" is
			// an empty array.
			if (!TextUtils.isEmpty(response)) {
				JSONObject jsonObject = new JSONObject(response);
				if ("0".equals(jsonObject.getString("response_code"))) {
					ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
					JSONArray downloadList = jsonObject.getJSONArray("content");
					for (int i = 0, len = downloadList.length(); i < len; i++) {
						JSONObject d = downloadList.getJSONObject(i);
						DownloadInfo download = new DownloadInfo();
						// Numeric fields arrive as strings and are converted with NumberUtil.
						// Optional fields that are absent keep DownloadInfo's defaults.
						download.id = NumberUtil.toInt(d.getString(""));
						download.title = d.getString("title");
						if (d.has("imageurl")) {
							download.channelImageUrl = d.getString("imageurl");
						}
						if (d.has("control")) {
							download.control = NumberUtil.toInt(d.getString("control"));
						}
						if (d.has("totalBytes")) {
							download.totalBytes = NumberUtil.toLong(d.getString("totalBytes"));
						}
						if (d.has("currentBytes")) {
							download.currentBytes = NumberUtil.toLong(d.getString("currentBytes"));
						}
						if (d.has("speedBytes")) {
							download.downloadSpeed = NumberUtil.toLong(d.getString("speedBytes"));
						}
						list.add(download);
					}
					downloads = list;
				}
			}
		} catch (Throwable e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return downloads;
	}
	
	/**
	 * 更新下载项状态
	 */
	public static String updateDownloadStatus(Context context, String uuid, String cmdid, String status) {
		AppLog.error("RemoteClientUIReceiver_app remoteUpdateDownload" + " uuid=" + uuid + " cmdid=" + cmdid + " status=" + status);
		try {
			String commandId = UUID.randomUUID().toString();
			JSONObject cmd = new JSONObject();
			cmd.put("uuid", commandId);
			cmd.put("type", "0");
			// Event "2" changes the status of a single download; content carries the item id and
			// the new status.
			cmd.put("event", "2");
			JSONObject param = new JSONObject();
			param.put("", cmdid);
			param.put("status", status);
			cmd.put("content", param);
			String response = sendCommandAndWait(context, uuid, commandId, cmd.toString());
			if (!TextUtils.isEmpty(response)) {
				JSONObject jsonObject = new JSONObject(response);
				// Returns the reply's response_code. "-1" is returned on timeout, an empty reply
				// or any exception.
				return jsonObject.getString("response_code");
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return "-1";
	}

}
