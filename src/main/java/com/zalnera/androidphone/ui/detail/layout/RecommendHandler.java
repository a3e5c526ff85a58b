/*
 * Handler for the recommend view that calls bindItems when message 1 arrives.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler {
    final DetailRecommendView view;

    RecommendHandler(DetailRecommendView view) {
        this.view = view;
    }

    @Override
    public void dispatchMessage(Message msg) {

        // Because dispatchMessage is overridden, posted Runnables are never run; codes other than
        // 1, such as 2, are ignored.
        switch (msg.what) {
        case 1:
            this.view.bindItems();
            break;
        default:
            break;
        }
    }
}
