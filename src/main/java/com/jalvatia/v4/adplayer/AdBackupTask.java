/*
 * Pool task that downloads the backup ad returned by getNextAd for one list entry and reports it
 * under that entry's index as a backup. When the entry has no backup, nothing is reported.
 */
package com.jalvatia.v4.adplayer;

import com.jalvatia.v4.model.AdInfo;

class AdBackupTask implements Runnable {
    final AdInfoLoadThread thread;

    final AdInfo ad;

    final int index;

    AdBackupTask(AdInfoLoadThread loadThread, AdInfo adInfo, int index) {
        this.thread = loadThread;
        this.ad = adInfo;
        this.index = index;
    }

    @Override
    public void run() {
        if (ad.getNextAd() != null) {
            thread.manager.checkAdReady(index, true, ad.getNextAd(), thread.manager.listener, thread.manager.callback);
        }
    }
}
