/*
 * Starts playback through checkNetworkAndPlay, using the captured key and the position stored as
 * the clicked view's tag, which must be an Integer.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final QSPSearchFragment fragment;
    final String key;

    FilterClickListener(QSPSearchFragment f, String pos) {
        this.fragment = f;
        this.key = pos;
    }

    @Override
    public void onClick(View v) {
        this.fragment.checkNetworkAndPlay(this.key, ((Integer) v.getTag()).intValue());
    }
}
