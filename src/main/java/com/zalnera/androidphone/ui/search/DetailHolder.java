package com.zalnera.androidphone.ui.search;

import android.widget.TextView;

/**
 * Holds the six text views of one detail row.
 */
class DetailHolder {

    TextView name;
    TextView desc;
    TextView time;
    TextView score;
    TextView tag;
    TextView extra;

}
