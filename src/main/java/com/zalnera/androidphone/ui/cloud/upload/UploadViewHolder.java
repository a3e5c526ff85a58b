/*
 * Caches the views of one upload queue row, including the row view itself, so the adapter can
 * update progress, status and controls in place.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class UploadViewHolder{
	ImageView checkIcon;
	ImageView thumbnail;
	TextView name;
	TextView date;
	TextView size;
	ImageView statusIcon;
	ProgressBar progress;
	Button cancelButton;
	TextView percent;
	TextView speed;
	View itemView;
	final UploadQueueAdapter2 adapter;

	public UploadViewHolder(UploadQueueAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

}
