/*
 * When run, shows the network fluctuation toast using the video view's context and reports the
 * network status as "false" to MediaSDK. It needs a thread that can show toasts, such as the UI
 * thread.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.gnb.R;
import com.zalnera.sdk.MediaSDK;
import com.jalvatia.v4.dialog.DialogFactory;

class NetworkStatusTask implements Runnable {

    final ChannelVideoView videoView;

    NetworkStatusTask(ChannelVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        DialogFactory.makeToast(videoView.getContext().getString(R.string
                .media_net_fluctuate), videoView.getContext());
        MediaSDK.setStatus("network","status", "false");
    }
}
