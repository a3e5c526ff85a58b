/*
 * Runs an ad countdown on a background thread, one tick per second. It reads and writes the
 * countdown state (waitSeconds, minWaitSeconds, showImage, countdownText, the handlers) on a
 * weakly held AdView. It calls the image-load and secondary-ad steps on a second AdView that it
 * holds strongly. A message goes to uiHandler before the loop starts, and two more go out when the
 * loop ends.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.AppLog;

import java.lang.ref.WeakReference;

public class AdCountdownThread extends Thread {
    final AdView adView;
    /**
     * Weak reference to the view whose countdown fields are read, decremented and shown; the
     * thread does not keep this view reachable.
     */
    WeakReference<AdView> adViewRef;
    private boolean running = true;

    public AdCountdownThread(AdView adView, AdView countdownView) {
        this.adView = adView;
        this.adViewRef = new WeakReference<>(countdownView);
    }

    @Override
    public void run() {
        try {
            this.adViewRef.get().waitSeconds = this.adViewRef.get().minWaitSeconds;
            this.adViewRef.get().uiHandler.sendEmptyMessage(9005);
            // With minWaitSeconds 5 the loop shows 5, 4, 3, 2, 1, 0, which is six ticks and about
            // six seconds.
            while (this.adViewRef.get().waitSeconds >= 0 && this.running) {
                try {
                    this.adViewRef.get().countdownText.post(new CountdownTextUpdater(this));
                    // The image load starts on the first tick and the secondary ad on the tick
                    // showing 1; with minWaitSeconds 1 the else-if means only the image load runs.
                    if (this.adViewRef.get().showImage && this.adViewRef.get().waitSeconds == this.adViewRef.get().minWaitSeconds) {
                        this.adView.startAdImageLoad();
                    } else if (this.adViewRef.get().showImage && this.adViewRef.get().waitSeconds == 1) {
                        this.adView.showSecondaryAd();
                    }
                    Thread.sleep(1000);
                    AdView countdownView = this.adViewRef.get();
                    countdownView.waitSeconds = countdownView.waitSeconds - 1;
                } catch (InterruptedException e) {
                    AppLog.errorWithThrowable(e.toString(), e);
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            this.adViewRef.get().uiHandler.sendEmptyMessage(9006);
            this.adViewRef.get().uiHandler.sendEmptyMessage(10);
            // outHandler is optional and gets the same 10 message only when set.
            if (this.adViewRef.get().outHandler != null) {
                this.adViewRef.get().outHandler.sendEmptyMessage(10);
            }
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
    }
}
