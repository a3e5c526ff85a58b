/*
 * Runs example actions on the looper it was created on, chosen by message code. Code 0 opens the
 * game detail page with an empty game id, and code 1 finishes the activity; any other code is
 * ignored.
 */
package com.zalnera.vas.gamecenter.example;

import android.os.Handler;
import android.os.Message;

import com.zalnera.vas.gamecenter.activity.GCGameDetailActivity;

class ExampleHandler extends Handler {

    final ExampleActivity activity;

    ExampleHandler(ExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                GCGameDetailActivity.launch(activity, "");
                break;
            case 1:
                activity.finish();
                break;
        }
    }
}
