/*
 * Forwards every click on the view it is attached to to the owning ChannelListActivity's
 * toggleFilter.
 */
package com.zalnera.androidphone.ui.entertainment;

import android.view.View;

class ChannelListClickListener implements View.OnClickListener {

    private final ChannelListActivity activity;

    ChannelListClickListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFilter();
    }

}
