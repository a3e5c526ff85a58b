/*
 * Opens ChannelDetailActivity for the clicked video, passing the VideoInfo under "detail" and a
 * view_from value of 1, and starts it from the adapter's context.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.stream.VideoInfo;

class RecommendChannelClickListener implements  View.OnClickListener {
    final RecommendAdapter adapter;
    final VideoInfo item;

    RecommendChannelClickListener(RecommendAdapter adapter, VideoInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ChannelDetailActivity.class);
        intent.putExtra("detail", item);
        intent.putExtra("view_from", 1);
        adapter.context.startActivity(intent);
    }
}
