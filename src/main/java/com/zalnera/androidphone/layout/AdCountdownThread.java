package com.zalnera.androidphone.layout;

import com.zalnera.android.util.AppLog;

import java.lang.ref.WeakReference;

/**
 * Counts waitSeconds down from minWaitSeconds, once a second, then sends the end messages. The two
 * constructor views may differ: image calls go to the first, and all countdown state lives in the
 * weakly held second.
 */
public class AdCountdownThread extends Thread {
    final AdView adView;
    WeakReference<AdView> adViewRef;
    private boolean running = true;

    public AdCountdownThread(AdView adView2, AdView adView3) {
        this.adView = adView2;
        this.adViewRef = new WeakReference<>(adView3);
    }

    @Override
    public void run() {
        try {
            this.adViewRef.get().waitSeconds = this.adViewRef.get().minWaitSeconds;
            this.adViewRef.get().uiHandler.sendEmptyMessage(9005);
            // With minWaitSeconds 5, the text shows 5, 4, 3, 2, 1, 0, so the loop runs six ticks.
            while (this.adViewRef.get().waitSeconds >= 0 && this.running) {
                try {
                    this.adViewRef.get().countdownText.post(new CountdownTextUpdater(this));
                    // The image load starts on the first tick, and the secondary ad shows with one
                    // second left.
                    if (this.adViewRef.get().showImage && this.adViewRef.get().waitSeconds == this.adViewRef.get().minWaitSeconds) {
                        this.adView.startAdImageLoad();
                    } else if (this.adViewRef.get().showImage && this.adViewRef.get().waitSeconds == 1) {
                        this.adView.showSecondaryAd();
                    }
                    Thread.sleep(1000);
                    AdView adView2 = this.adViewRef.get();
                    adView2.waitSeconds = adView2.waitSeconds - 1;
                } catch (InterruptedException e) {
                    AppLog.errorWithThrowable(e.toString(), e);
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            this.adViewRef.get().uiHandler.sendEmptyMessage(9006);
            this.adViewRef.get().uiHandler.sendEmptyMessage(10);
            if (this.adViewRef.get().outHandler != null) {
                this.adViewRef.get().outHandler.sendEmptyMessage(10);
            }
        } catch (Exception e2) {
            AppLog.error(e2.toString());
        }
    }
}
