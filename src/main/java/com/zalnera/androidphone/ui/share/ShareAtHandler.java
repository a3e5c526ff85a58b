/*
 * Main-thread handler for the @-mention picker, doing nothing once the activity is finishing. what
 * 0 carries a finished ShareAtSearchThread whose page is merged into the activity's pagingState.
 * what 1 carries a search string that is queried right here, synchronously. Both paths append
 * items, rebuild the groups with populateGroups and expand every group.
 */
package com.zalnera.androidphone.ui.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;

class ShareAtHandler extends Handler {
    
    final ShareAtActivity activity;
    
    ShareAtHandler(ShareAtActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(final Message msg) {
        if (this.activity.isFinishing()) {
            return;
        }
        final Object result = msg.obj;
        switch (msg.what) {
        case 0:
            // A null or foreign object is ignored, and then loadTask is not cleared and the
            // loading view stays visible.
            if (result == null || !(result instanceof ShareAtSearchThread))
                return;

            final ShareAtSearchThread search = (ShareAtSearchThread)result;
            // Results from any thread other than the current loadTask are dropped, so a replaced
            // or cleared load cannot append stale items.
            if (this.activity.loadTask != search)
                return;

            final ShareAtPage page = search.page;
            if (page != null) {
                this.activity.pagingState.page = page.page;
                this.activity.pagingState.hasMore = page.hasMore;
                this.activity.pagingState.items.addAll(page.items);
                this.activity.pagingState.pageCount = page.pageCount;
                this.activity.populateGroups();
                for (int i = 0; i < this.activity.adapter
                        .getGroupCount(); i++)
                    this.activity.listView.expandGroup(i);
            }
            // loadTask is cleared and the loading view hidden even when the thread's page is null.
            this.activity.loadTask = null;
            this.activity.loadingView.setVisibility(View.GONE);
            break;
        case 1:
            try {
            // Runs the search on the main thread with a page size of 10 and the current page
            // index, and pagingState.pageCount goes in searchPage's sort argument. Any exception
            // is printed and shown as the bad_network toast.
            final ShareAtPage resultPage = this.activity.shareTarget.searchPage((String) result, 10,this.activity.pagingState.page, this.activity.pagingState.pageCount);
                // Unlike case 0, pageCount is not updated from a search result.
                this.activity.pagingState.hasMore = resultPage.hasMore;
                this.activity.pagingState.page = resultPage.page;
                this.activity.pagingState.items.addAll(resultPage.items);
                this.activity.populateGroups();
                for (int i = 0; i < this.activity.adapter.getGroupCount(); i++)
                    this.activity.listView.expandGroup(i);
            } catch (Exception searchException) {
                searchException.printStackTrace();
                Toast.makeText(this.activity, R.string.bad_network, Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
