package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Holds the two pictures (layout, image, title, count) of one row of the second result group.
 */
class DetailHolder {

    View leftLayout;
    AsyncImageView leftImage;
    TextView leftTitle;
    TextView leftCount;
    View rightLayout;
    AsyncImageView rightImage;
    TextView rightTitle;
    TextView rightCount;

}
