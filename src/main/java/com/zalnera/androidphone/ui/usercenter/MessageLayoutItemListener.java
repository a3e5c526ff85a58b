package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.detail.layout.DetailMarker;

/**
 * Keeps a reference to the layout and declares no methods of its own.
 */
class MessageLayoutItemListener implements DetailMarker {
    final MessageLayout layout;

    MessageLayoutItemListener(MessageLayout layout) {
        this.layout = layout;
    }
}
