package com.zalnera.androidphone.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the text and hot badge views of one grid cell and its owning adapter.
 */
class GridItemHolder {

    final TextGridAdapter adapter;
    TextView text;
    ImageView hotImage;

    GridItemHolder(TextGridAdapter a) {
        adapter = a;
    }

}
