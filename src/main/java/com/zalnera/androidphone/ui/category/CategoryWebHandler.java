/*
 * Handler for the web activity's progress bar. Message 0 shows the bar unless isVirtual is set,
 * message 1 hides it, and other values are ignored.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.androidphone.R;

/**
 * Handler showing or hiding the progress bar of CategoryWebActivity.
 */
class CategoryWebHandler extends Handler {

    final CategoryWebActivity activity;

    CategoryWebHandler(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // In virtual mode the bar stays hidden even when message 0 arrives.
            if (activity.isVirtual) {
                activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            } else {
                activity.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            }
            break;
        case 1:
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            break;

        default:
            break;
        }
    }
}
