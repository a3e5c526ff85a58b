/*
 * View holder for a downloading-list row. It caches the thumbnail, title, size, status, speed,
 * progress bar and checkbox views and keeps a DownloadingListAdapter reference.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class DownloadingViewHolder {

    AsyncImageView thumbnail;
	TextView title;
	TextView sizeText;
	TextView statusText;
	TextView speedText;
	ProgressBar progressBar;
	CheckBox checkBox;

	final DownloadingListAdapter adapter;

	DownloadingViewHolder(DownloadingListAdapter a) {
		adapter = a;
	}
}
