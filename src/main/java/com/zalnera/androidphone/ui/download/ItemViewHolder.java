/*
 * View holder for a list row with a thumbnail, title, checkbox and action button.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class ItemViewHolder {
    AsyncImageView thumbnail;
    TextView title;
    CheckBox checkBox;
    Button actionButton;
}
