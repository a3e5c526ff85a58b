/*
 * Applies the outcome of list loads to the live activity's views. Codes 1 and 2 come with a
 * LiveListPage and code 3 with a LiveCenterResult. Each result is used only while it is still the
 * activity's current loadTask, so a replaced task's late message changes no data. Code 1 shows
 * progress plus an error or empty state, code 2 appends a page and binds an adapter, code 3 binds
 * the centre adapter with received programs, and code 4 shows the empty state and rebinds the
 * centre adapter without new data.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.ViewUtils;

/**
 * 频道列表视图状态控制
 * 
 */
class LiveActivityHandler extends Handler {

    final LiveActivity activity;

    LiveActivityHandler(LiveActivity activity) {
	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
	switch (msg.what) {
        case 1: {
            // Cancelling first marks the load finished; LoadMoreScrollListener looks for a
            // cancelled LiveListPage before it requests another page.
            activity.loadTask.cancel();
            ViewUtils.show(activity.progressView);
            ViewUtils.hide(activity.listView);

            // With items already loaded the error panel is shown; with none, empty state 7 is
            // shown instead.
            if (activity.items != null && !activity.items.isEmpty()) {
                ViewUtils.show(activity.errorPanel);
            } else {
                activity.showEmptyState(7);
            }

            LiveListPage task = (msg.obj instanceof LiveListPage) ? (LiveListPage) msg.obj
                : null;
            if (task != null && task == activity.loadTask) {

                // Clearing loadTask here stops LoadMoreScrollListener from asking for further
                // pages, since it requires a non-null loadTask.
                activity.loadTask = null;

                // A positive total keeps exactly one footer, added only when none is attached; a
                // total of zero removes it.
                if (task.getTotalCount() > 0) {
                    if (activity.listView.getFooterViewsCount() == 0) {
                        activity.listView.addFooterView(
                            activity.liveHelper.createFooterView(), null, false);
                    }
                    activity.liveHelper
                        .setFooterText(String.format(
                            "",
                            task.getTotalCount(),
                            task.getCurrentCount()));
                } else {
                    if (activity.listView.getFooterViewsCount() > 0) {
                        activity.listView.removeFooterView(activity.liveHelper.createFooterView());
                    }
                }
            }
            break;
        }
        case 2: {
            activity.loadTask.cancel();

            ViewUtils.gone(activity.progressView);
            ViewUtils.show(activity.listView);
            ViewUtils.gone(activity.errorPanel);

            LiveListPage task = (msg.obj instanceof LiveListPage) ? (LiveListPage) msg.obj
                : null;
            if (task != null && task == activity.loadTask) {

                if (task.getTotalCount() > 0) {
                    if (activity.listView.getFooterViewsCount() == 0) {
                        activity.listView.addFooterView(
                            activity.liveHelper.createFooterView(), null, false);
                    }
                    activity.liveHelper
                        .setFooterText(String.format(
                            "",
                            task.getTotalCount(),
                            task.getCurrentCount()));
                } else {
                    if (activity.listView.getFooterViewsCount() > 0) {
                        activity.listView.removeFooterView(activity.liveHelper.createFooterView());
                    }
                }

                // Pages accumulate: each page's items are appended to the activity's items rather
                // than replacing them.
                if (task.items != null) {
                    activity.items.addAll(task.items);
                }

                // On page 1 a fresh adapter of the matching type is bound to the accumulated
                // items; later pages only notify it, e.g. page 3 notifies the adapter built for
                // page 1.
                if (ChannelType.RADIO_STATION == activity.listLoader.getChannelType()) {
                    if (1 == activity.listLoader.getPage()) {
                        activity.radioAdapter = new RadioStationAdapter(activity, activity.items);
                        activity.listView.setAdapter(activity.radioAdapter);
                    }
                    if (activity.radioAdapter != null) {
                        activity.radioAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (1 == activity.listLoader.getPage()) {
                        activity.listAdapter = new LiveListAdapter(activity, activity.items);
                        activity.listView.setAdapter(activity.listAdapter);
                    }
                    if (activity.listAdapter != null) {
                        activity.listAdapter.notifyDataSetChanged();
                    }
                }
                // Attaching the scroll listener after a successful page lets reaching the bottom
                // trigger the next page.
                activity.listView.setOnScrollListener(activity.scrollListener);
            }
            break;
        }
        case 3: {
            activity.loadTask.cancel();
            ViewUtils.gone(activity.errorPanel);
            ViewUtils.gone(activity.progressView);
            ViewUtils.show(activity.listView);
            // Centre results have no paging footer, so any footer left from list paging is
            // removed.
            if (activity.listView.getFooterViewsCount() > 0) {
                activity.listView.removeFooterView(activity.liveHelper.createFooterView());
            }
            LiveCenterResult task = (msg.obj instanceof LiveCenterResult) ? (LiveCenterResult) msg.obj
                : null;
            if (task != null && task == activity.loadTask) {
                // Programs are appended to radioItems, and a new LiveCenterAdapter is built over
                // the whole collection on every code 3 message.
                if (task.programs != null) {
                    activity.radioItems.addAll(task.programs);
                }

                LiveCenterAdapter adapter = new LiveCenterAdapter(activity, activity.radioItems);
                activity.setAdapterAndRefresh(adapter);
            }

            break;
        }
        case 4: {

            activity.loadTask.cancel();
            ViewUtils.show(activity.progressView);
            ViewUtils.hide(activity.listView);
            activity.showEmptyState(7);
            if (activity.listView.getFooterViewsCount() > 0) {
                activity.listView.removeFooterView(activity.liveHelper.createFooterView());
            }
            // Even without new data the centre adapter is rebuilt over whatever radioItems already
            // holds.
            LiveCenterAdapter adapter = new LiveCenterAdapter(activity, activity.radioItems);
            activity.setAdapterAndRefresh(adapter);

            break;
        }
        default:
            break;
	}
    }
}
