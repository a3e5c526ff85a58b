/*
 * Opens CloudEntryActivity and finishes the load activity, which takes it off the back stack so
 * going back from the entry screen skips these pages.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.cloud.v2.CloudEntryActivity;

class EntryClickListener implements View.OnClickListener {
    final CloudLoadActivity activity;

    EntryClickListener(CloudLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CloudEntryActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
