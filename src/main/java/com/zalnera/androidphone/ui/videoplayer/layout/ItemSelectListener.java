/*
 * Handles a click on a live-schedule row and reports the chosen date, stream id, channel and title
 * to the adapter's listener. A click is ignored unless the adapter has a listener and the row was
 * built as enabled.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

/**
 * Select stream id listener.
 */
class ItemSelectListener implements View.OnClickListener {

    final LiveSelectAdapter adapter;

    final boolean enabled;

    final String channel;

    final String date;

    final String streamId;

    final String titleText;

    ItemSelectListener(final LiveSelectAdapter adapter, final boolean enabled, final String channel,
            final String date, final String streamId, final String titleText) {

        this.adapter = adapter;
        this.enabled = enabled;
        this.channel = channel;
        this.date = date;
        this.streamId = streamId;
        this.titleText = titleText;

    }

    @Override
    public void onClick(final View view) {

        if (adapter.listener != null && enabled) {
            // The slot key is the channel and date joined by a space. It is stored before the
            // callback and the redraw so the adapter can mark the chosen row.
            adapter.selectedSlot = channel + " " + date;
            adapter.listener.onLiveSelected(date, streamId, channel, titleText);
            adapter.notifyDataSetChanged();
        }

    }

}
