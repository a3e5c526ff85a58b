/*
 * Click listener that holds one channel and one action item for a row and passes each tap to the
 * adapter's onColumnItemClick, which does the real handling.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.view.View;

import com.jalvatia.v4.stream.ChannelItem;
import com.jalvatia.v4.stream.ChannelItem2;

class ColumnItemClickListener implements View.OnClickListener {

    final NewMyChannelDetailColumnsAdapter adapter;
    final ChannelItem2 channel;
    final ChannelItem action;

    ColumnItemClickListener(NewMyChannelDetailColumnsAdapter adapter, ChannelItem2 channel, ChannelItem action) {
        this.adapter = adapter;
        this.channel = channel;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Context and channelDetail are read from the adapter at click time, not captured at
        // construction, so later changes to them take effect.
        adapter.onColumnItemClick(adapter.context, adapter.channelDetail, channel, action);
    }

}
