/*
 * Runnable that builds a UriCursorNavigator for one video id with the fragment's activity and sets
 * it on the fragment's video view.
 */
package com.zalnera.androidphone.layout;

class LoadHistoryRunnable implements Runnable {
	final VideoPlayerFragment fragment;
	final long videoId;

	LoadHistoryRunnable(VideoPlayerFragment fragment, long videoId) {
		this.fragment = fragment;
		this.videoId = videoId;
	}

	@Override
	public void run() {
		UriCursorNavigator navigator = new UriCursorNavigator(
				fragment.getActivity(), videoId);
		fragment.videoView.setUriNavigator(navigator);
	}
}
