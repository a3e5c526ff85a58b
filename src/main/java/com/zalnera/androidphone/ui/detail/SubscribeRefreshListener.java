/*
 * Pull handlers for the subscription list: pulling down resets itemMap, selection and page to 0
 * before reloading, and pulling up loads again only while hasMore is set.
 */
package com.zalnera.androidphone.ui.detail;

import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullListener;

class SubscribeRefreshListener implements PullListener {
    final SubscribeActivity activity;

    SubscribeRefreshListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDown() {
        if(activity.loading)
            return;
        if (activity.itemMap != null)
            activity.itemMap.clear();
        activity.selectedIds.clear();
        activity.page = 0;
        
        ((TextView) activity.findViewById(R.id.delete_num)).setText(activity.getString(R.string.delete_selected, 0));
        // With itemMap cleared, getCount drops to 0, so the list empties before the reload
        // returns.
        activity.adapter.notifyDataSetChanged();
        activity.loadPage();
    }

    @Override
    public void onPullUp() {
        if (activity.hasMore) {
            activity.loadPage();
        } else {
            activity.listView.stopLoadMore();
        }
    }
}
