/*
 * Applies SearchThread's outcome codes to the search screen on the handler's thread. Code -1 is a
 * failed load, 0 is nothing found, 1 is results ready and 3 is no network. After each code it
 * always runs a shared tail that shows the adapter's empty state, hides the footer and clears
 * updating so another search can start. Any other code, such as 2, runs only the tail.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;

class ResultHandler extends Handler {

    final SearchResultActivity activity;

    ResultHandler(SearchResultActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1: {
                activity.container.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
                Toast.makeText(activity, activity.getResources().getString(R.string.browse_load_failed),
                        Toast.LENGTH_SHORT).show();
                break;
            }
            case 0: {
                // 什么也找不到
                activity.container.setVisibility(View.GONE);
                activity.listView.setVisibility(View.GONE);
                activity.tabList.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                break;
            }
            // TabSelectListener removes queued code-1 messages when the tab changes, so results
            // queued before a tab change are not shown here.
            case 1: {
                // Errors while building the result view are only logged, so the tail below still
                // runs.
                try {
                    activity.populateTabs();
                    activity.updateGroupVisibility();
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.tabList.setVisibility(View.VISIBLE);
                    activity.adapter.notifyDataSetChanged();
                    activity.expandAll();
                    activity.container.setVisibility(View.GONE);
                } catch (Exception e) {
                    AppLog.errorWithThrowable(e.toString(), e);
                }
                break;
            }
            case 3: {
                Toast.makeText(activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
                activity.container.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
                break;
            }
        }

        // Clearing updating here releases the flag that SearchThread set before fetching.
        activity.adapter.showEmpty();
        activity.footerView.setVisibility(View.INVISIBLE);
        activity.updating = false;
    }
}
