/*
 * Pool task that checks or downloads the material of one list entry itself and reports the result
 * under its index as not a backup.
 */
package com.jalvatia.v4.adplayer;

import com.jalvatia.v4.model.AdInfo;

class AdPrepareTask2 implements Runnable {
    final AdInfoLoadThread thread;

    final AdInfo ad;

    final int index;

    AdPrepareTask2(AdInfoLoadThread loadThread, AdInfo adInfo, int index) {
        this.thread = loadThread;
        this.ad = adInfo;
        this.index = index;
    }

    @Override
    public void run() {
        if (ad!= null) {
            thread.manager.checkAdReady(index, false, ad, thread.manager.listener, thread.manager.callback);
        }
    }
}
