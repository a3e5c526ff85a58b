/*
 * Carries one app download: the DownloadItem to fetch and the DownloadListener2 for its progress.
 * Setters return the request so calls chain, and getItem falls back to the request itself when no
 * item was set.
 */
package com.jalvatia.v4.install;

import com.zalnera.androidphone.ui.download.extend.DownloadListener2;
import com.jalvatia.v4.stream.DownloadItem;

/**
 * 一个应用下载请求: 要下载的应用 (本身或 setItem 给出的条目) 和下载进度的回调.
 */
public class DownloadRequest extends DownloadItem {

	private DownloadItem item;
	private DownloadListener2 callback;

	public DownloadRequest setItem(DownloadItem item) {
		this.item = item;
		return this;
	}

	/** 要下载的条目: setItem 给出的, 否则是请求自身. */
	public DownloadItem getItem() {
		return item != null ? item : this;
	}

	public DownloadRequest setCallback(DownloadListener2 callback) {
		this.callback = callback;
		return this;
	}

	public DownloadListener2 getCallback() {
		return callback;
	}
}
