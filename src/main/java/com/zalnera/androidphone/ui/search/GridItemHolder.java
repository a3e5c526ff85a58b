package com.zalnera.androidphone.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the title and icon views of one grid cell and its owning adapter.
 */
class GridItemHolder {

    final TextGridAdapter adapter;
    TextView title;
    ImageView icon;

    GridItemHolder(TextGridAdapter a) {
        adapter = a;
    }

}
