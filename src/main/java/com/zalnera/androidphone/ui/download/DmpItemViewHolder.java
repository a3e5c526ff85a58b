/*
 * Plain holder for the title, subtitle and checkbox views of one DMP list row.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.CheckBox;
import android.widget.TextView;

class DmpItemViewHolder {
    TextView title;
    TextView subtitle;
    CheckBox checkBox;
}
