/*
 * Applies subscription list results on the handler's thread. Message 3 only swaps in the freshly
 * loaded album and video data and refreshes the adapter. Any other message ends the current load,
 * hides emptyView and stops both list indicators. Of these, message 1 merges a page map into
 * itemMap, and message 2 shows the empty view when nothing has been loaded. Load-more is then
 * enabled or disabled from hasMore.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.androidphone.R;

import java.util.HashMap;

class SubscribeHandler extends Handler {

    final SubscribeActivity activity;

    SubscribeHandler(SubscribeActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Cleared for every message, including message 3.
        activity.loading = false;
        if (msg.what == 3) {
            if (activity.adapter != null) {
                activity.albumInfos = activity.loadedAlbumInfos;
                activity.videoInfos = activity.loadedVideoInfos;
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            // hasMore is cleared first and set back only by a non-empty page, so failures and
            // empty pages disable load-more.
            activity.hasMore = false;
            activity.emptyView.setVisibility(View.GONE);
            if (msg.what == 1) {
                activity.albumInfos = activity.loadedAlbumInfos;
                activity.videoInfos = activity.loadedVideoInfos;
                HashMap map = (HashMap) msg.obj;
                if (map != null && !map.isEmpty()) {
                    if (activity.itemMap == null) {
                        activity.itemMap = map;
                    } else {
                        // Keys repeated in a later page overwrite the earlier entries.
                        activity.itemMap.putAll(map);
                    }
                    // A short page of under 10 entries requeries the cursor when the cursor's row
                    // count differs from itemMap's size. Example: a 3-entry page that brings
                    // itemMap to 23 while the cursor holds 25 rows triggers a requery.
                    if (map.size() < 10 && activity.cursor != null && activity.cursor.getCount() != activity.itemMap.size())
                        activity.cursor.requery();
                    // The adapter must already exist here, because this branch does not check it
                    // for null the way message 3 does.
                    activity.adapter.notifyDataSetChanged();
                    activity.hasMore = map.size() > 0;
                    activity.page++;
                }

            } else if (msg.what == 2) {
                if (activity.itemMap == null || activity.itemMap.isEmpty()) {
                    activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                }
            }
            activity.listView.stopLoadMore();
            activity.listView.stopRefresh();
            if (!activity.hasMore) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
        }

    }

}
