/*
 * Click listener that opens CategoryEditActivity for one channel, passing the channel's URL as the
 * "channel_id" extra. It also records a "category_edit" event with the channel name through
 * LoginUtils.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.view.View;

import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.stream.ChannelInfo;

class CategoryGridEditClickListener implements View.OnClickListener {
    final ChannelInfo item;
    final CategoryGridAdapter adapter;

    CategoryGridEditClickListener(CategoryGridAdapter adapter, ChannelInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CategoryEditActivity.class);
        // The edit screen receives the channel URL under this key, not a numeric id.
        intent.putExtra("channel_id", item.getUrl());
        adapter.context.startActivity(intent);
        LoginUtils.recordUmengEvent(adapter.context, "category_edit", item.getName());
    }
}
