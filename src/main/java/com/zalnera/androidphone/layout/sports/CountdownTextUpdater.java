/*
 * Runnable posted to the countdown TextView that writes the remaining seconds as text, so the
 * update runs on that view's UI thread.
 */
package com.zalnera.androidphone.layout.sports;

class CountdownTextUpdater implements Runnable {
    final CountdownHandler handler;
    final int seconds;

    CountdownTextUpdater(CountdownHandler handler, int seconds) {
        super();
        this.handler = handler;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        this.handler.adView.countdownText.setText(this.seconds + "");
    }
}
