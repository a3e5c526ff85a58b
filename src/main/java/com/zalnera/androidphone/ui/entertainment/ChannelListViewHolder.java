/*
 * Keeps a row's title, subtitle, image and indicator views so ChannelListAdapter can bind rows
 * without repeated findViewById lookups, along with the adapter that created it.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * 频道列表项 ViewHolder
 */
class ChannelListViewHolder {
    public TextView title, subtitle;
    public AsyncImageView image;
    public View indicator;

    final ChannelListAdapter adapter;

    ChannelListViewHolder(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }
}
