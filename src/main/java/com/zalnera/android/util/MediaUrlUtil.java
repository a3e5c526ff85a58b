package com.zalnera.android.util;

import android.net.Uri;

import java.util.Locale;

/**
 * Whether an address names a video the player can open.
 */
public class MediaUrlUtil {

	private static final String[] MEDIA_EXTENSIONS = { ".mp4", ".3gp", ".m3u8", ".flv", ".ts", ".mov", ".webm", ".mkv" };

	/** A stream address (rtsp, rtmp) or an http(s)/file address whose path ends in a video extension. */
	public static boolean isMediaUrl(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
		if ("rtsp".equals(scheme) || "rtmp".equals(scheme)) {
			return true;
		}
		if (!"http".equals(scheme) && !"https".equals(scheme) && !"file".equals(scheme)) {
			return false;
		}
		String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.US);
		for (String ext : MEDIA_EXTENSIONS) {
			if (path.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}
}
