package com.zalnera.androidphone.ui.search;

import android.widget.TextView;

/**
 * Holds the title, subtitle and count views of one row.
 */
class CountHolder {

    TextView title;
    TextView subtitle;
    TextView count;

}
