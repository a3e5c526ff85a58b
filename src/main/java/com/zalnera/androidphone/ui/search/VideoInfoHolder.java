package com.zalnera.androidphone.ui.search;

import android.widget.TextView;

/**
 * Holds the six text views of one video row of the result list.
 */
class VideoInfoHolder {

    TextView title;
    TextView source;
    TextView area;
    TextView director;
    TextView performer;
    TextView virtualLabel;

}
