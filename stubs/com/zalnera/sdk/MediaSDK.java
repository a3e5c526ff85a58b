// Stand-in for the maker's streaming SDK (com.zalnera.sdk.MediaSDK), a native peer-to-peer engine
// that serves streams on local http and rtsp ports. Not rebuilt: this one keeps the status, play
// info and player times it is told, and names the local ports (system properties
// mediasdk.port.http and mediasdk.port.rtsp point them elsewhere).
package com.zalnera.sdk;

import java.util.HashMap;
import java.util.Map;

public class MediaSDK {

	/** Told of download progress. */
	public interface Download_Callback {
		void invoke(long value);
	}

	private static final Map<String, String> status = new HashMap<String, String>();
	private static final Map<String, String> playInfo = new HashMap<String, String>();
	private static long curPlayerTime;
	private static long playerBufferTime;

	public static short getPort(String type) {
		String fallback = "rtsp".equals(type) ? "5154" : "9106";
		return Short.parseShort(System.getProperty("mediasdk.port." + type, fallback));
	}

	public static synchronized void setStatus(String module, String key, String value) {
		status.put(module + "." + key, value);
	}

	public static synchronized void setPlayInfo(String playId, String url) {
		playInfo.put(playId, url);
	}

	public static synchronized void setCurPlayerTime(long millis) {
		curPlayerTime = millis;
	}

	public static synchronized void setPlayerBufferTime(long millis) {
		playerBufferTime = millis;
	}
}
