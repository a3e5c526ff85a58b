package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

/**
 * The footer of a message group: loads the next page of messages, as a pull-up does.
 */
class MessageLayoutItemListener implements View.OnClickListener {
    final MessageLayout layout;

    MessageLayoutItemListener(MessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.checkNetwork()) {
            layout.loadNextPage();
        }
    }
}
