package com.zalnera.androidphone.layout;

import com.jalvatia.v4.stream.PlayInfo2;

public interface DataReadyCallback {
	/**
	 * playInfo is the view's playInfo, passed without a null check.
	 */
	public void onDataReady(PlayInfo2 playInfo);
}
