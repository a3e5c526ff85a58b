/*
 * Posted to the countdown text view, so it runs on the UI thread and writes the current
 * waitSeconds as text.
 */
package com.zalnera.androidphone.layout;

class CountdownTextUpdater implements Runnable {
    final AdCountdownThread countdownThread;

    CountdownTextUpdater(AdCountdownThread adCountdownThread) {
        this.countdownThread = adCountdownThread;
    }

    @Override
    public void run() {
        // Skips the update if the countdown view has already been collected.
        if (this.countdownThread.adViewRef.get() == null) {
            return;
        }
        this.countdownThread.adViewRef.get().countdownText.setText(this.countdownThread.adViewRef.get().waitSeconds + "");
    }
}
