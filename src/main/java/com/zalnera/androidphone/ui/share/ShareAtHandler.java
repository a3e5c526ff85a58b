package com.zalnera.androidphone.ui.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShareAtHandler extends Handler {
    
    final ShareAtActivity activity;
    
    ShareAtHandler(ShareAtActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * what 0 delivers a finished ShareAtSearchThread. what 1 runs a search on this handler's
     * thread, with msg.obj as the query.
     */
    public void handleMessage(final Message msg) {
        if (this.activity.isFinishing()) {
            return;
        }
        final Object result = msg.obj;
        switch (msg.what) {
        case 0:
            if (result == null || !(result instanceof ShareAtSearchThread))
                return;

            final ShareAtSearchThread search = (ShareAtSearchThread)result;
            // Pages from a thread that is no longer the activity's loadThread are dropped, so a
            // stale page never overwrites a newer one.
            if (this.activity.loadThread != search)
                return;

            final ShareAtPage page = search.page;
            if (page != null) {
                this.activity.currentPage.children=page.children;
                this.activity.currentPage.selected = page.selected;
                this.activity.currentPage.groups.addAll(page.groups);
                this.activity.currentPage.activity = page.activity;
                this.activity.refreshList();
                for (int i1 = 0; i1 < this.activity.adapter
                        .getGroupCount(); i1++)
                    this.activity.listView.expandGroup(i1);
            }
            this.activity.loadThread = null;
            this.activity.loadingView.setVisibility(View.GONE);
            break;
        case 1:
            try {
            // Groups accumulate across pages, while children and selected are replaced. The
            // current children and activity values are passed as the page index and sort.
            final ShareAtPage resultPage = this.activity.provider.searchPage((String) result, 10,this.activity.currentPage.children, this.activity.currentPage.activity);
                this.activity.currentPage.selected = resultPage.selected;
                this.activity.currentPage.children=resultPage.children;
                this.activity.currentPage.groups.addAll(resultPage.groups);
                this.activity.refreshList();
                for (int i2 = 0; i2 < this.activity.adapter.getGroupCount(); i2++)
                    this.activity.listView.expandGroup(i2);
            } catch (Exception searchException) {
                searchException.printStackTrace();
            }
            break;
        }
    }
}
