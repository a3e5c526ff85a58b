/*
 * Holds the views of one transfer row, namely thumbnail, checkbox, title, preview image, status
 * text and progress bar, for reuse.
 */
package com.zalnera.androidphone.ui.transfer;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class TransferViewHolder {
    AsyncImageView thumbnail;
    CheckBox checkBox;
    TextView titleView;
    AsyncImageView previewImage;
    TextView statusView;
    ProgressBar progressBar;
}
