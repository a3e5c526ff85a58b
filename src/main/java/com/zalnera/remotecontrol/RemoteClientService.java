/*
 * A started service that links intents to the native remote-control client. onCreate builds a
 * RemoteControlClient and passes this service to its setCallback. Each start intent with action
 * ACTION_CMD is sent, by its integer "key" extra, to the matching client call, with arguments read
 * from the "value" bundle. The public on... methods go the other way: each packs its arguments
 * into a Bundle and broadcasts ACTION_CALLBACK, limited to this app's package, with a
 * KEY_CALLBACK_* code under "key". onDestroy calls uninit on the client.
 */
package com.zalnera.remotecontrol;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.jalvatia.v4.api.DebugLog;

public class RemoteClientService extends Service implements RemoteCallback{

	/**
	 * Command codes 1 to 7 are read from the "key" extra of ACTION_CMD intents; callback codes use
	 * a separate range under the same extra name.
	 */
	public static final int KEY_CMD_INIT = 1;
	public static final int KEY_CMD_UNINIT = 2;
	public static final int KEY_CMD_BIND = 3;
	public static final int KEY_CMD_UNBIND = 4;
	public static final int KEY_CMD_UNBIND_ALL = 5;
	public static final int KEY_CMD_BIND_EXTRA = 6;
	public static final int KEY_CMD_SEND_COMMAND = 7;

	/**
	 * Bounds of the callback code range; the codes below run from 141 to 149, inside 141 to 160.
	 */
	public static final int KEY_CALLBACK_REMOTE_BEGIN = 141;
	public static final int KEY_CALLBACK_REMOTE_END = 160;
	/**
	 * value is 
	 * string key "uuid"
	 * string key "name"
	 * int key "state"
	 */
	public static final int KEY_CALLBACK_DEVICE_CHANGED = 141;
	/**
	 * value is 
	 * string key "uuid"
	 * string key "cmd"
	 * int key "error"
	 */
	public static final int KEY_CALLBACK_COMMAND_RESPONSE = 142;
	/**
	 * value is 
	 * int key "error"
	 */
	public static final int KEY_CALLBACK_INIT = 143;
	/**
	 * value is 
	 * int key "error"
	 */
	public static final int KEY_CALLBACK_UNINIT = 144;
	/**
	 * value is 
	 * int key "error"
	 */
	public static final int KEY_CALLBACK_BIND = 145;
	/**
	 * value is 
	 * int key "error"
	 */
	public static final int KEY_CALLBACK_UNBIND = 146;
	/**
	 * value is 
	 * int key "error"
	 */
	public static final int KEY_CALLBACK_UNBIND_ALL = 147;
	/**
	 * value is 
	 * int key "error"
	 */
	public static final int KEY_CALLBACK_BIND_EXTRA = 148;
	/**
	 * value is 
	 * int key "error"
	 */
	public static final int KEY_CALLBACK_SEND_COMMAND = 149;

	/**
	 * Both directions use these extra names: "key" holds the int code and "value" holds a Bundle
	 * of arguments.
	 */
	public static final String EXTRA_KEY = "key";
	public static final String EXTRA_VALUE = "value";
	/**
	 * callFromClient ignores any intent whose action is not ACTION_CMD.
	 */
	public static final String ACTION_CMD = "com.zalnera.remotecontrol.RemoteClientService.ACTION_CMD";
	public static final String ACTION_CALLBACK = "com.zalnera.remotecontrol.RemoteClientService.ACTION_CALLBACK";
	private RemoteControlClient client = null;
	private boolean initialized = false;
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it, so commands
		// arrive as start intents.
		return null;
	}
	public void onCommandResponse(String uuid, String sCmd, int state) {
		DebugLog.logDebug("RemoteClientSdk_app", "RemoteClientService onCommandResponse uuid=" + uuid + " cmd=" + sCmd + " error=" + state);
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("cmd", sCmd);
		b.putInt("error", state);
		Intent controlData = new Intent(ACTION_CALLBACK);
		controlData.putExtra(EXTRA_KEY, KEY_CALLBACK_COMMAND_RESPONSE);
		controlData.putExtra(EXTRA_VALUE, b);
		// setPackage limits delivery to receivers inside this app's own package.
		controlData.setPackage(getPackageName());
		this.sendBroadcast(controlData);
	}
	@Override
	public void onCreate() {
		DebugLog.enabled = true;
		DebugLog.logDebug("RemoteClientSdk_app", "RemoteClientService oncreate");
		super.onCreate();
		// The client exists before any start intent is handled, and the native setCallback is
		// given this service as the target of its replies.
		client = new RemoteControlClient();
		client.setCallback(this);
	}
	@Override
	public void onDestroy() {
		DebugLog.logDebug("RemoteClientSdk_app", "RemoteClientService onDestroy");
		super.onDestroy();
		if(client != null)
			client.uninit();
	}
	public void onDeviceStateUpdate(String uuid, String name, int stateCode) {
		DebugLog.logDebug("RemoteClientSdk_app", "RemoteClientService onDeviceStateUpdate uuid=" + uuid + " name=" + name + " state=" + stateCode );
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("name", name);
		b.putInt("state", stateCode);
		Intent controlData = new Intent(ACTION_CALLBACK);
		controlData.putExtra(EXTRA_KEY, KEY_CALLBACK_DEVICE_CHANGED);
		controlData.putExtra(EXTRA_VALUE, b);
		controlData.setPackage(getPackageName());
		this.sendBroadcast(controlData);
	}
	public void onNativeCallResponse(String name, int error) {
		DebugLog.logDebug("RemoteClientSdk_app","onNativeCallResponse name=" + name + " error=" + error);
		Bundle b = new Bundle();
		// A name not listed below leaves key at 0, so the broadcast still goes out, with code 0
		// and only the error value. Example: "bindExtra" gives 148. Matching is exact and
		// case-sensitive.
		int key = 0;
		if(name.equals("init")) {
			key = KEY_CALLBACK_INIT;
		}else if(name.equals("uninit")) {
			key = KEY_CALLBACK_UNINIT;
		}else if (name.equals("bind")) {
			key = KEY_CALLBACK_BIND;
		}else if (name.equals("bindExtra")) {
			key = KEY_CALLBACK_BIND_EXTRA;
		}else if (name.equals("unbind")) {
			key = KEY_CALLBACK_UNBIND;
		}else if (name.equals("unbindAll")) {
			key = KEY_CALLBACK_UNBIND_ALL;
		}else if (name.equals("sendcommand")) {
			key = KEY_CALLBACK_SEND_COMMAND;
		}
		b.putInt("error", error);
		Intent controlData = new Intent(ACTION_CALLBACK);
		controlData.putExtra(EXTRA_KEY, key);
		controlData.putExtra(EXTRA_VALUE, b);
		controlData.setPackage(getPackageName());
		this.sendBroadcast(controlData);
	}
	private void callFromClient(Intent data) {
		if(client == null || data == null) return ;
		if (ACTION_CMD.equals(data.getAction())) {
			// A missing key gives -1, which matches no case, so the intent is dropped without a
			// reply.
			int key = data.getIntExtra(EXTRA_KEY, -1);
			// Every command except UNINIT and UNBIND_ALL reads its arguments from this bundle, so
			// senders must supply it for those commands.
			Bundle value = data.getBundleExtra(EXTRA_VALUE);
			switch(key) {
			case KEY_CMD_INIT:
				// The bundle strings "uuid", "name", "platform", "osv" and "sv" are passed to init
				// in this order.
				client.init(value.getString("uuid"), value.getString("name"), value.getString("platform"), value.getString("osv"), value.getString("sv"));
				break;
			case KEY_CMD_UNINIT:
				client.uninit();
				break;
			case KEY_CMD_BIND:
				client.bind(value.getString("uuid"), value.getString("name"));
				break;
			case KEY_CMD_UNBIND:
				client.unbind(value.getString("uuid"), value.getString("name"));
				break;
			case KEY_CMD_UNBIND_ALL:
				client.unbindAll();
				break;
			case KEY_CMD_BIND_EXTRA:
				client.bindExtra(value.getString("code"));
				break;
			case KEY_CMD_SEND_COMMAND:
				client.sendCommand(value.getString("uuid"), value.getString("cmd"));
				break;
			}
		}
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		callFromClient(intent);
	}

}
