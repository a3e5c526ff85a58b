/*
 * Holds the image, text fields and grid of one result row for reuse.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class ViewHolder {

    AsyncImageView image;
    TextView title;
    TextView source;
    TextView area;
    TextView director;
    GridView grid;

}
