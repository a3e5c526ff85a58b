/*
 * View holder for one finished-download row. RemoteDownloadedListAdapter fills these fields once
 * when it inflates the row, stores the holder as the view tag and reuses it when the row is
 * recycled.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class DownloadedItemHolder {

    AsyncImageView leftImage;
    AsyncImageView thumbnail;
    AsyncImageView thumbnailSide;

    AsyncImageView actionImage;
    TextView titleView;
    View divider;
    RatingBar ratingBar;
    View overlay;
    TextView sizeView;
    TextView sizeText;
    ImageView checkIcon;
    TextView statusText;

}
