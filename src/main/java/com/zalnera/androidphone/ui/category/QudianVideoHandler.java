package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import com.jalvatia.v4.video.VideoItem;
import com.zalnera.androidphone.R;

/**
 * handler for the results of loading QudianVideoListActivity's videos.
 */
class QudianVideoHandler extends Handler {

    final QudianVideoListActivity activity;

    QudianVideoHandler(QudianVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            Toast.makeText(activity, activity.getString(R.string.cannot_play), Toast.LENGTH_SHORT).show();
            break;
        // A null or "0" cursor means a fresh load, so old items are dropped; any other cursor
        // appends. Keeps the last item's cursor id so the next load appends after it; items is
        // non-empty here because message 1 carries a non-empty list.
        case 1:
            if (activity.catalogFilter == null || "0".equals(activity.catalogFilter)) {
                activity.items.clear();
            }
            activity.items.addAll((ArrayList<VideoItem>) msg.obj);
            activity.catalogFilter = activity.items.get(activity.items.size() - 1).getCursorId();
            activity.adapter.notifyDataSetChanged();
            activity.listView.setPullLoadEnable(true);
            break;
        case 2:
            Toast.makeText(activity, activity.getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }

        // Every message, success or failure, ends refresh and load-more and clears isLoading.
        activity.emptyView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.isLoading = false;
    }
}
