/*
 * Starts a follow toggle when the channel row is tapped, but only once an item is bound and
 * checkLogin() passes; the login check is skipped when there is no item.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class ChannelItemClickListener implements View.OnClickListener {
    final MyChannelItemLayout channelLayout;

    ChannelItemClickListener(MyChannelItemLayout owner) {
        this.channelLayout = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.channelLayout.item != null && this.channelLayout.checkLogin()) {
            this.channelLayout.toggleFollow();
        }
    }
}
