/*
 * Dialog button handler that opens a URL through a supplied Intent and then sends an ActionRecord
 * through DacService.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvatia.v4.api2.DacService;
import com.jalvatia.v4.dac.ActionRecord;

class OpenUrlDialogClickListener implements DialogInterface.OnClickListener {

    final NewMyChannelDetailColumnsAdapter adapter;
    final String url;
    final Intent intent;
    final Context context;
    final ActionRecord record;

    OpenUrlDialogClickListener(NewMyChannelDetailColumnsAdapter adapter, String url, Intent intent, Context context, ActionRecord record) {
        this.adapter = adapter;
        this.url = url;
        this.intent = intent;
        this.context = context;
        this.record = record;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null or empty URL nothing happens: no activity is started and no record is sent.
        if (!TextUtils.isEmpty(url)) {
            // The caller's intent object is changed in place, so any extras it already carries go
            // along with the view request.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            // Sent only after startActivity returns, so the record is lost if that call throws;
            // the application context is used for the service.
            DacService.getInstance(context.getApplicationContext()).sendDefault(record);
        }
    }

}
