/*
 * Dialog button handler that passes the stored action record, the intent and the ad item's label
 * to the detail activity's startWebDetail. The dialog and which-button arguments are not used, so
 * every button bound to this listener does the same thing.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalvatia.v4.dac.ActionRecord;
import com.jalvatia.v4.stream.AdItem;

class ChannelLaunchClickListener implements DialogInterface.OnClickListener {

    final ChannelDetailActivity activity;

    final ActionRecord target;

    final Intent intent;

    final AdItem channel;

    ChannelLaunchClickListener(ChannelDetailActivity activity, ActionRecord target, Intent intent, AdItem channel) {
        this.activity = activity;
        this.target = target;
        this.intent = intent;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startWebDetail(target, intent, channel.label);
    }

}
