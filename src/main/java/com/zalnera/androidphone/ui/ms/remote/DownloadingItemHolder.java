/*
 * View holder for one in-progress download row. RemoteDownloadingListAdapter fills these fields
 * once on inflation, keeps the holder in the view tag and reuses it for recycled rows.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class DownloadingItemHolder {

    AsyncImageView leftImage;
    AsyncImageView thumbnail;
    AsyncImageView thumbnailSide;

    AsyncImageView actionImage;
    TextView titleView;
    ProgressBar progressBar;
    TextView percentText;
    ImageView statusIcon;
    TextView statusText;
    TextView sizeText;
    TextView speedText;

}
