/*
 * Opens the channel detail screen for the adapter's video and reports it as a main click, not a
 * sub click.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;

class SubMoreClickListener implements View.OnClickListener {

    final SearchVideoSubAdapter adapter;

    SubMoreClickListener(SearchVideoSubAdapter a) {
        adapter = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ChannelDetailActivity.class);
        intent.putExtra("detail", adapter.video);
        // This is the same view_from value 4 that the other search-result click listeners use.
        intent.putExtra("view_from", 4);
        adapter.context.startActivity(intent);

        adapter.reportClick(adapter.video, false);
    }

}
