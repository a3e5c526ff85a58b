/*
 * Click listener for a VIP recommend "more" item. It opens the item's channel detail through the
 * adapter, passing 2 as the second argument.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.jalvatia.v4.stream.VideoInfo;

/**
 * vip recommend item click listener.
 */
class VipMoreClickListener implements View.OnClickListener {

    final VIPListAdapter adapter;
    final VideoInfo item;

    VipMoreClickListener(VIPListAdapter adapter, VideoInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openChannelDetail(item, 2);
    }
}
