/*
 * On click, calls the retry callback in the pager's listener field, read at click time, and does
 * nothing while it is null.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

/* package */class CloudRetryClickListener implements View.OnClickListener {
    final CloudLoadPager pager;

    /* package */CloudRetryClickListener(CloudLoadPager pager) {
        this.pager = pager;
    }
    
    @Override
    public void onClick(View view) {
        CloudRetryCallback cb = this.pager.listener;
        if (cb != null) {
            cb.onRetry();
        }
    }
   
}
