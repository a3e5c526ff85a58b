package com.zalnera.androidphone.ui.search;

import android.widget.TextView;

/**
 * Holds the title, count and virtual-channel label views of one row.
 */
class CountHolder {

    TextView title;
    TextView virtualLabel;
    TextView count;

}
