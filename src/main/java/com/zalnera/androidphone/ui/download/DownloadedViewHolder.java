/*
 * View holder caching the thumbnail, title, progress, speed, size and checkbox views of a
 * downloaded-list row.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class DownloadedViewHolder {

    AsyncImageView thumbnail;
	TextView title;
	TextView progressText;
	TextView speedText;
	TextView sizeText;
	CheckBox checkBox;
}
