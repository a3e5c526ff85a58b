/*
 * Maps the integer codes posted by LoadTask, CodeCheckCallback and BindCallback to activity
 * actions on the handler's thread: hiding the loading view, re-enabling buttons and choosing which
 * page to append, or finishing. Codes not listed are ignored.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class MessageHandler extends Handler {
    final CloudLoadActivity activity;

    MessageHandler(CloudLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1002:
            activity.loadingView.setVisibility(View.GONE);
            activity.enableButtons();
            activity.showCodePage(false);
            break;
        case 1003:
            activity.loadingView.setVisibility(View.GONE);
            activity.enableButtons();
            activity.showWelcomePage();
            break;
        // Codes 1000, 1001 and 1009 come from LoadTask and lead to the entry screen, the starting
        // pages, or a toast followed by finish.
        case 1000:
            activity.loadingView.setVisibility(View.GONE);
            activity.goToEntry();
            break;
        case 1001:
            activity.loadingView.setVisibility(View.GONE);
            activity.initPages();
            break;
        case 1006:
            activity.loadingView.setVisibility(View.GONE);
            activity.enableButtons();
            activity.showVerifiedPage();
            break;
        case 1007:
            activity.loadingView.setVisibility(View.GONE);
            activity.enableButtons();
            activity.showBindPage();
            break;
        // 1008 comes from either callback's onError; it only toasts and re-enables the buttons,
        // leaving the pages unchanged.
        case 1008:
            Toast.makeText(activity, "连接错误",
                    1000).show();
            activity.enableButtons();
            break;
        case 1009:
            Toast.makeText(activity, "连接错误",
                    1000).show();
            activity.finish();
            break;
        }
    }
}
