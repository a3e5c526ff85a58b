/*
 * Broadcast receiver that refreshes the download views when it is triggered. After setTargets
 * supplies a list adapter and a play dialog, any broadcast redraws the list and updates the
 * dialog's count badge; refresh does the same without a broadcast. Either target may be null and
 * is then skipped.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    private VideosDownAdapter adapter;
    private BasePlaySelectView playView;

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (playView != null) {
            playView.updateDownloadCount();
        }
    }

    public void setTargets(VideosDownAdapter adapter,
                           BasePlaySelectView playView) {
        this.adapter = adapter;
        this.playView = playView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so any broadcast routed here causes a refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (playView != null) {
            playView.updateDownloadCount();
        }
    }

}
