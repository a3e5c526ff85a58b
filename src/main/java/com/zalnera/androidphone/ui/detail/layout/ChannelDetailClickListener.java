/*
 * Handles a click by opening MyChannelDetailActivity for one Channel2. It passes the channel and
 * two fixed integer extras, and takes its context from the owning DetailSelectFragment through
 * getContextSafe.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.androidphone.ui.entertainment.columns.MyChannelDetailActivity;
import com.jalvatia.v4.channel.Channel2;

class ChannelDetailClickListener implements OnClickListener {
    final DetailSelectFragment fragment;
    final Channel2      follow;

    ChannelDetailClickListener(DetailSelectFragment fragment, Channel2 follow) {
        this.fragment = fragment;
        this.follow = follow;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.fragment.getContextSafe(), MyChannelDetailActivity.class);
        // The channel is stored as an Intent extra, so Channel2 has to be a type that putExtra
        // accepts, such as Serializable or Parcelable.
        i.putExtra("entertainment_follow", this.follow);
        i.putExtra("entertainment_view_visiable", 1);
        i.putExtra("view_from", 33);
        this.fragment.getContextSafe().startActivity(i);
    }
}
