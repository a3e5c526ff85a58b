/*
 * Holds a video row's title and subtitle views, together with the adapter that created it; the
 * thumbnail is looked up separately.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.TextView;

/**
 * view holder of QudianVideoAdapter.
 */
class QudianVideoViewHolder {

    TextView title;
    TextView subtitle;

    final QudianVideoAdapter adapter;

    QudianVideoViewHolder(QudianVideoAdapter adapter) {
        this.adapter = adapter;
    }
}
