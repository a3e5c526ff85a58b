/*
 * Turns item selections from the detail layout into onPlayClick calls on the channel detail
 * activity.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.View;

import com.zalnera.androidphone.ui.detail.layout.DetailSelectCallback;
import com.jalvatia.v4.stream.AdItem;

class ChannelViewCallback implements DetailSelectCallback {

    final ChannelDetailActivity activity;

    ChannelViewCallback(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View v, AdItem item) {
        // The overload with a view passes the tapped view and false, while the item-only overload
        // passes null and true.
        activity.onPlayClick(item, v, false);
    }

    @Override
    public void onItemSelected(AdItem item) {
        activity.onPlayClick(item, null, true);
    }

}
