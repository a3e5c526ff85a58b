/*
 * Main-thread handler for the CategoryGridActivity loaders. Message 1 means the channel list is
 * ready and clears the views. Message 2 hides the loading and list views and toasts a download
 * failure. Message 3 schedules auto-scroll after 1000 ms, and message 4 shows it.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ViewUtils;
import com.zalnera.androidphone.R;

/**
 * 频道列表页数据加载后的handle方法.
 */
class CategoryGridHandler extends Handler {

    final CategoryGridActivity activity;

    CategoryGridHandler(CategoryGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        AppLog.error("msg.what = " + msg.what);

        // Messages are ignored once the activity is finishing, so no views or toasts are touched
        // during teardown.
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
        case 1:
            activity.clearViews();
            break;
        case 2:
            ViewUtils.hide(activity.loadingView);
            ViewUtils.hide(activity.listView);
            AppLog.error("Fail");
            Toast.makeText(activity, R.string.download_fail,
                    Toast.LENGTH_LONG).show();
            break;
        case 3:
            activity.scheduleAutoScroll(1000L);
            break;
        case 4:
            activity.showAutoScroll();
        }
    }
}
