/*
 * Opens the channel detail screen for one search result and reports the click with its page and
 * position.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.stream.VideoInfo;

class ItemClickListener implements View.OnClickListener {

    final SearchResultAdapter adapter;
    final VideoInfo item;
    final int position;
    final int pageSize;
    final int index;

    ItemClickListener(SearchResultAdapter adapter, VideoInfo item, int position, int pageSize, int index) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.pageSize = pageSize;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ChannelDetailActivity.class);
        intent.putExtra("detail", item);
        intent.putExtra("view_from", 4);
        adapter.context.startActivity(intent);

        if (adapter.subItemListener != null) {
            // Turns the zero-based position into a one-based page and position: with pageSize 5,
            // position 7 gives page 2 and pos 3. pageSize must not be zero.
            int page = position / pageSize + 1;
            int pos = position - (page - 1) * pageSize + 1;
            // index is forwarded as the click type.
            adapter.subItemListener.onVideoSelected(index, item.getVid(), item.getSubtitle(), page,
                    pos, false);
        }
    }

}
