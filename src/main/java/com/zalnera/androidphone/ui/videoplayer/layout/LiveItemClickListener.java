/*
 * Click handler made for one live entry, holding that entry's title, tag, value and extra strings
 * to report to the adapter's listener on click.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;

class LiveItemClickListener implements View.OnClickListener
{
    final LiveSelectAdapter adapter;
    final String title;
    final String tag;
    final String value;
    final String extra;

    LiveItemClickListener(LiveSelectAdapter liveSelectAdapter, String title, String tag, String value, String extra)
    {
        this.adapter = liveSelectAdapter;
        this.title = title;
        this.tag = tag;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public void onClick(View view)
    {
        // Without a listener the click does nothing, not even change the selection.
        if (adapter.listener != null)
        {
            adapter.listener.onLiveSelected(title, tag, value, extra);
            // The selection key is value, a space, then title; notifyDataSetChanged makes the
            // adapter redraw its rows with it.
            adapter.selectedSlot = value + " " + title;
            adapter.notifyDataSetChanged();
        }
    }
}
