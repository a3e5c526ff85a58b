/*
 * Applies a finished message-page load to MessageLayout. Only a message whose code equals
 * layout.pageNumber is used; any other code belongs to an outdated request and is dropped. When
 * dataSource is null, the handler only stops the animations and leaves pull-up loading on so the
 * user can try again. Otherwise it groups the page into comment lists, attaches each group's
 * referenced item from itemsByKey and appends the groups. It then stores nextToken so the next
 * load continues after this page.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.layout.FeedComment;
import com.jalvatia.v4.videolist.VideoDataHelper;

import java.util.Iterator;
import java.util.List;

class MessageLayoutHandler extends Handler {
    final MessageLayout layout;

    MessageLayoutHandler(MessageLayout view) {
        layout = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (layout.pageNumber != msg.what) {
            return;
        }
        if (layout.dataSource == null) {
            layout.listView.stopRefresh();
            layout.listView.stopLoadMore();
            layout.listView.setPullLoadEnable(true);
        } else {
            layout.listView.stopRefresh();
            layout.listView.stopLoadMore();
            // An empty nextToken marks a first page, as set by pull-down refresh, so the old
            // groups are cleared before the new ones are added.
            if ("".equals(layout.nextToken)) {
                layout.groups.clear();
            }

            List<List<FeedComment>> items = VideoDataHelper.buildDetailItems(layout.dataSource);
            // only the first comment of each group gets its referenced item attached
            for (List<FeedComment> list : items) {
                Iterator<FeedComment> itr = list.iterator();
                if (itr.hasNext()) {
                    FeedComment fc = itr.next();
                    if (!TextUtils.isEmpty(fc.refId)) {
                        // The item is looked up in itemsByKey; refItem stays null when the key is
                        // absent.
                        fc.refItem = layout.itemsByKey.get(fc.refId);
                    }
                }
            }
            layout.groups.addAll(items);
            layout.adapter.notifyDataSetChanged();

            // The empty view is shown when no group exists at all after appending; it is not
            // hidden here when groups do exist.
            if (layout.groups.isEmpty()) {
                layout.emptyIcon.setImageResource(R.drawable.message_ic_empty);
                layout.emptyText.setText(R.string.message_no_data);
                layout.emptyView.setVisibility(View.VISIBLE);
            }

            // An empty page turns pull-up off, and any page with items leaves it on. The end of
            // the data is therefore found only by fetching an empty page.
            if (items == null || items.isEmpty()) {
                // has no more data
                layout.listView.setPullLoadEnable(false);
            } else {
                // has more data
                layout.listView.setPullLoadEnable(true);
            }
            // The token is read after this page is applied, and the next loadNextPage continues
            // from it.
            layout.nextToken = layout.dataSource.getNextToken();
            AppLog.debug("NextToken:" + layout.nextToken);
        }

    }
}
