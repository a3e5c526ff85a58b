/*
 * Reloads the history adapter; the history screen posts it one second after each resume.
 */
package com.zalnera.androidphone.ui.history;

class RefreshRunnable implements Runnable {

    final HistoryActivity activity;

    RefreshRunnable(final HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.reloadData();
    }

}
