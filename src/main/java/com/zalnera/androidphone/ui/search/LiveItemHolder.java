package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds the views of one live item, including its thumbnail and divider.
 */
class LiveItemHolder {

    View root;
    AsyncImageView image;
    TextView title;
    TextView subtitle;
    TextView info;
    TextView count;
    AsyncImageView thumbnail;
    View divider;

}
