/*
 * Dialog button handler that opens the ad item's label as a URI, using the given intent with the
 * VIEW action. Afterwards it sends the action record through DacService.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvatia.v4.dac.ActionRecord;
import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.stream.AdItem;

class ChannelOpenClickListener implements DialogInterface.OnClickListener {

    final ChannelDetailActivity activity;

    final AdItem channel;

    final Intent intent;

    final ActionRecord target;

    ChannelOpenClickListener(ChannelDetailActivity activity, AdItem channel, Intent intent, ActionRecord target) {
        super();
        this.activity = activity;
        this.channel = channel;
        this.intent = intent;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty or null label does nothing: no activity is started and no record is sent.
        if (!TextUtils.isEmpty(channel.label)) {
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(channel.label));
            activity.startActivity(intent);
            // The record is sent only after startActivity returns. If that call throws, for
            // example when no app can handle the URI, nothing is sent.
            DacService.getInstance(activity.getApplicationContext()).sendDefault(target);
        }
    }

}
