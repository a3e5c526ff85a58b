package com.zalnera.androidphone.ui.ms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.dlna.DLNASdkService;

/**
 * Builds the url at which a render device fetches a file of this phone: the DLNA SDK's http
 * server on the phone's Wi-Fi address serves it (started here on first use).
 */
public class DMSUrlBuilder {
	public static final int HTTP_PORT = 9900;

	private static boolean serverStarted;

	/**
	 * @param isUri true when file is a uri ("file:///sdcard/a.mp4"), false for a plain path
	 */
	public static String buildFileUrl(Context context, String file, boolean isUri) {
		if (file == null) {
			return "";
		}
		String path = isUri ? Uri.parse(file).getPath() : file;
		if (path == null) {
			return "";
		}
		if (!serverStarted) {
			Intent i = new Intent(context, DLNASdkService.class);
			i.setAction(DLNASdkService.ACTION_CMD);
			i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CMD_START_HTTPSERVER);
			Bundle b = new Bundle();
			b.putLong("port", HTTP_PORT);
			i.putExtra(DLNASdkService.EXTRA_VALUE, b);
			context.startService(i);
			serverStarted = true;
		}
		return "http://" + DMCUIReceiver.getWifiIp(context) + ":" + HTTP_PORT + Uri.encode(path, "/");
	}
}
