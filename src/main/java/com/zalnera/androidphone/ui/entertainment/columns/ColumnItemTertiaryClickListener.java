/*
 * Third click target of a column row; like the other two listeners, it sends the stored channel
 * and action to the adapter's onColumnItemClick.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.view.View;

import com.jalvatia.v4.stream.ChannelItem;
import com.jalvatia.v4.stream.ChannelItem2;

class ColumnItemTertiaryClickListener implements View.OnClickListener {

    final NewMyChannelDetailColumnsAdapter adapter;
    final ChannelItem2 channel;
    final ChannelItem action;

    ColumnItemTertiaryClickListener(NewMyChannelDetailColumnsAdapter adapter, ChannelItem2 channel, ChannelItem action) {
        this.adapter = adapter;
        this.channel = channel;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Context and channelDetail come from the adapter fields at the moment of the click rather
        // than from values saved when the row was bound.
        adapter.onColumnItemClick(adapter.context, adapter.channelDetail, channel, action);
    }

}
