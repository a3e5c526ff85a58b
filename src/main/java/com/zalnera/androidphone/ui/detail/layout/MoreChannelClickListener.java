package com.zalnera.androidphone.ui.detail.layout;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.androidphone.ui.detail.MoreChannelActivity;

/**
 * Opens MoreChannelActivity for this channel.
 */
class MoreChannelClickListener implements OnClickListener {

    final DetailSelectFragment fragment;

    MoreChannelClickListener(DetailSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getContextSafe(), MoreChannelActivity.class);
        // cid is sent as getId()'s own type (a long), not the String form that FeatureListClickListener uses.
        intent.putExtra("cid", this.fragment.detailData.getId());
        this.fragment.getContextSafe().startActivity(intent);
    }
}
