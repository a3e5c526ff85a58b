package com.zalnera.androidphone.ui.cloud.remote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds one row's child views for CloudFolderAdapter2, with a link back to that adapter.
 */
class FolderViewHolder {
    final CloudFolderAdapter2 owner;
    View root;
    View infoLayout;
    AsyncImageView poster;
    ImageView statusIcon;
    TextView titleView, sizeText, timeText;
    TextView progressText, watchText;
    ImageView checkBox;
    ImageView selectIcon;
    FolderViewHolder(CloudFolderAdapter2 owner) {
        this.owner = owner;
    }
}
