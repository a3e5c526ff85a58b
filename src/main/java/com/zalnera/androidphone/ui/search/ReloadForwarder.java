/*
 * Answers a retry by asking the activity to request source page 0 again.
 */
package com.zalnera.androidphone.ui.search;

class ReloadForwarder implements OnReloadListener {

    final SearchResultActivity activity;

    ReloadForwarder(SearchResultActivity a) {
        activity = a;
    }

    @Override
    public void onRetry() {
        activity.requestSourcePage(0);
    }

}
