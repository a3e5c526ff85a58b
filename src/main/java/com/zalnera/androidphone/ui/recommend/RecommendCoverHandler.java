/*
 * Message handler for a recommendation cover. A message whose what is 8 makes the cover refresh
 * its gallery, unless the hosting activity is finishing.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class RecommendCoverHandler extends Handler {
    final RecommendCover cover;

    RecommendCoverHandler(RecommendCover cover) {
        this.cover = cover;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cover's context must be an Activity, or this cast throws.
        if (!((Activity) cover.getContext()).isFinishing()) {
            switch (msg.what) {
                case 8:
                    cover.refreshGallery();
                    break;
                default:
                    break;
            }
        }
    }
}
