package com.zalnera.androidphone.ui.category;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Views of one cell of a 4-column row in the channel edit list.
 */
class EditItemHolder {
    AsyncImageView thumbnail;
    TextView label;
    ImageView lock;
    ImageView gap;
    CheckBox checkBox;
}
