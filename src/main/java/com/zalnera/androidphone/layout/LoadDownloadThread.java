/*
 * Background thread that builds a DownloadCursorNavigator from the fragment's activity and one
 * download item, then hands it to the fragment's video view.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;

class LoadDownloadThread extends Thread {
	final VideoPlayerFragment fragment;
	final DownloadInfo downloadItem;

	LoadDownloadThread(VideoPlayerFragment fragment, DownloadInfo downloadItem) {
		this.fragment = fragment;
		this.downloadItem = downloadItem;
	}

	@Override
	public void run() {
		DownloadCursorNavigator navigator = new DownloadCursorNavigator(fragment.getActivity(),
				downloadItem);
		fragment.videoView.setDownloadNavigator(navigator);
	}
}
