// Stand-in for the Getui push SDK's download manager (com.igexin.download.DownloadManager): the
// SDK's own app downloads are not rebuilt; this keeps the set of downloads it was told of.
package com.igexin.download;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadManager {

	private static DownloadManager instance;
	private final Map<Integer, DownloadInfo> downloads = new LinkedHashMap<Integer, DownloadInfo>();

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public synchronized void removeDownload(int id) {
		downloads.remove(id);
	}
}
