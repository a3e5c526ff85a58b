/*
 * Main-thread handler that turns load messages into UI updates on the activity, and ignores every
 * message once the activity is finishing. Codes 5, 6 and 7 act only when the current loadTask's
 * type equals the activity's requestId, so results of a superseded request change nothing beyond
 * the progress view. Code 8 asks for the next page, and code 11 shows progress and reloads.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CategoryListHandler extends Handler {
    final CategoryListActivity activity;

    CategoryListHandler(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) switch (msg.what) {
            case 5:
                activity.progressView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.GONE);
                if (activity.loadTask != null && activity.loadTask.type == activity.requestId) {
                    activity.onLoadResult(activity.loadTask);
                }
                break;
            case 6: {
                CategoryChannelLoaderThread thread = null;
                // Code 6 also requires msg.obj to be the exact loadTask instance the activity
                // holds. An object of another type, or an older thread, leaves even the progress
                // view untouched.
                if (msg.obj instanceof CategoryChannelLoaderThread) {
                    thread = (CategoryChannelLoaderThread) msg.obj;
                }
                if (thread != null && thread == activity.loadTask) {
                    activity.progressView.setVisibility(View.GONE);
                    if (activity.loadTask != null && activity.loadTask.type == activity.requestId) {
                        activity.onLoadEmptyRetry();
                    }
                }
                break;
            }
            case 7:
                activity.progressView.setVisibility(View.GONE);
                if (activity.loadTask != null && activity.loadTask.type == activity.requestId) {
                    activity.onLoadEmpty();
                }
                break;
            case 8:
                activity.loadNextPage();
                break;
            case 11:
                activity.progressView.setVisibility(View.VISIBLE);
                activity.reload();
                break;
            default:
                break;
        }
    }
}
