/*
 * Applies feature-list load results on the handler's thread. Message 1 appends a page of AdInfo to
 * the activity's items, and message 2 marks the end of the data. Either way, it then clears
 * loading and hides the footer.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.layout.DetailFeatureAdapter;
import com.jalvatia.v4.stream.AdInfo;

import java.util.ArrayList;
import java.util.List;

class FeatureListHandler extends Handler {

    final DetailFeaturelistAcitivity activity;

    FeatureListHandler(DetailFeaturelistAcitivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            List<AdInfo> list = (List<AdInfo>) msg.obj;
            // The adapter is created lazily, so the list, adapter and scroll listener are attached
            // only once the first page arrives.
            if (activity.adapter == null) {
                activity.items = new ArrayList<AdInfo>();
                activity.adapter = new DetailFeatureAdapter(activity.items, activity);
                activity.listView.setAdapter(activity.adapter);
                activity.listView.setOnScrollListener(activity.scrollListener);
            }
            activity.items.addAll(list);
            // The page number advances only after a successful page, so after a failure the next
            // request asks for the same page.
            activity.page++;
            activity.adapter.notifyDataSetChanged();
            // hasMore stays true after every page, even a short one; only message 2 turns it off.
            activity.hasMore = true;
        } else if (msg.what == 2) {
            // items is null only if no page was ever received, so this is the case where nothing
            // was found at all.
            if (activity.items == null) {
                Toast.makeText(activity.getApplicationContext(), R.string.feature_not_found, Toast.LENGTH_SHORT).show();
            } else {
                activity.hasMore = false;
                if (activity.listView.getFooterViewsCount() > 0 && activity.footerView != null) {
                    activity.listView.removeFooterView(activity.footerView);
                }
            }
        }
        activity.loading = false;
        if (activity.footerView != null) {
            activity.footerView.setVisibility(View.GONE);
        }

    }

}
