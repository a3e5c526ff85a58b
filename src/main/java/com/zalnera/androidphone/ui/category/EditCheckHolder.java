package com.zalnera.androidphone.ui.category;

import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Views of one cell of a 3-column row in the channel edit list.
 */
class EditCheckHolder {
    AsyncImageView thumbnail;
    TextView label;
    CheckBox checkBox;
}
