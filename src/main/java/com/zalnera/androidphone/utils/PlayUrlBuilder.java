package com.zalnera.androidphone.utils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.zalnera.sdk.MediaSDK;

import java.net.URLEncoder;

public class PlayUrlBuilder {

	public static final String toPpvodUri(String playlink) {
		return String.format("ppvod2:///%s", playlink);
	}

	private static String buildRtspUrl(String playlink, String type) {
		// The timestamp is added before encoding, so "abc" becomes "abc&t=" plus the current
		// milliseconds, and the whole string ends up percent-encoded as one parameter.
		playlink = playlink + "&t=" + System.currentTimeMillis();
		String url = null;
		try {
			short port = MediaSDK.getPort("rtsp");
			playlink = URLEncoder.encode(playlink, "utf-8");
			String format = "rtsp://127.0.0.1:%s/play.es?type=%s&playlink=%s";
			url = String.format(format, port, type, playlink);
		} catch (Throwable tr) {
			AppLog.error(tr.toString());
		}
		return url;
	}

	/**
	 * Returns at once; the close request runs on its own thread.
	 */
	public static void stopHttpServer() {
		new HttpServerCloseThread().start();
	}

	public static final String buildM3u8RecordUrl(String playlink) {
		String url = null;
		try {
			short port = MediaSDK.getPort("http");
			playlink = URLEncoder.encode(playlink, "utf-8");
			String format = "http://127.0.0.1:%s/record.m3u8?type=ppvod2&playlink=%s&mux.M3U8.segment_duration=5";
			url = String.format(format, port, playlink);
		} catch (Throwable tr) {
			AppLog.error(tr.toString());
		}
		return url;
	}

	/**
	 * 录制MP4
	 */
	public static final String buildMp4RecordUrl(String playlink) {
		String url = null;
		try {
			short port = MediaSDK.getPort("http");
			playlink = URLEncoder.encode(playlink, "utf-8");
			String format = "http://127.0.0.1:%s/record.mp4?type=ppvod2&playlink=%s";
			url = String.format(format, port, playlink);
		} catch (Throwable tr) {
			AppLog.error(tr.toString());
		}
		return url;
	}

	public static final String buildPlayM3u8Url(String playlink) {
		String url = null;
		try {
			short port = MediaSDK.getPort("http");
			playlink = URLEncoder.encode(playlink, "utf-8");
			String format = "http://127.0.0.1:%s/play.m3u8?type=zalnera3&playlink=%s";
			url = String.format(format, port, playlink);
		} catch (Throwable tr) {
			AppLog.error(tr.toString());
		}
		return url;
	}

	public static String buildPpvod2PlayUrl(String playlink) {
		return buildRtspUrl(playlink, "ppvod2");
	}

	public static String buildZalnera3PlayUrl(String playlink) {
		return buildRtspUrl(playlink, "zalnera3");
	}

	public static String buildUnicomPlayUrl(String playlink) {
		return buildRtspUrl(playlink, "ppliveunicom");
	}

	public static final String fetchMediaInfo(String playlink) {
		String info = null;
		try {
			short port = MediaSDK.getPort("http");
			playlink = URLEncoder.encode(playlink, "utf-8");
			String format = "http://127.0.0.1:%s/mediainfo.mp4?type=ppvod2&playlink=%s";
			String url = String.format(format, port, playlink);
			// Unlike the builders, this blocks on a GET to the local server and returns the
			// response body, or null if anything fails.
			info = HttpUtils.get(url, (String) null, 60000).getContent();
		} catch (Throwable tr) {
			AppLog.error(tr.toString());
		}
		return info;
	}

}
