/*
 * Runnable that calls fetchAdInfo on the given hint view when run, so it can be posted as a task.
 */
package com.zalnera.androidphone.layout;

/* package */class AdHintRefreshTask implements Runnable {
    final NewerFreeAdHintView view;

    /* package */AdHintRefreshTask(NewerFreeAdHintView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.fetchAdInfo();
    }
}
