/*
 * Opens the channel detail screen for the adapter's video and reports the click.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;

class SubItemClickListener implements View.OnClickListener {

    final SearchVideoSubAdapter adapter;
    final KeyValue entry;

    SubItemClickListener(SearchVideoSubAdapter a, KeyValue e) {
        adapter = a;
        entry = e;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ChannelDetailActivity.class);
        intent.putExtra("detail", adapter.video);
        intent.putExtra("view_from", 4);
        boolean sub = false;
        // Key "0" opens the channel itself. Any other key is passed as the sub-channel id with
        // show_player 0, and the click is reported as a sub click.
        if (!"0".equals(entry.key)) {
            sub = true;
            intent.putExtra("sub_channel_vid", entry.key);
            intent.putExtra("show_player", 0);
        }
        adapter.context.startActivity(intent);

        adapter.reportClick(adapter.video, sub);
    }

}
