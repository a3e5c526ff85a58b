/*
 * Shows a countdown hint on the view's hint text, makes it visible, then posts a CountdownHideTask
 * to hide it again 3000 ms later.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.androidphone.R;

/* package */class CountdownTask implements Runnable {
    final NewerFreeAdHintView view;
    final long remainingSeconds;

    /* package */CountdownTask(NewerFreeAdHintView view, long remainingSeconds) {
        this.view = view;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void run() {
        // Zero remaining seconds uses a fixed string; any other value is the single String.format
        // argument of the template.
        if (this.remainingSeconds == 0) {
            this.view.hintText.setText(R.string.advertise_last_seconds);
        } else {
            String countdownTemplate = this.view.context.getResources().getString(R.string.advertise_freead_vip);
            this.view.hintText.setText(String.format(countdownTemplate, this.remainingSeconds));
        }

        this.view.hintText.setVisibility(View.VISIBLE);
        this.view.postDelayed(new CountdownHideTask(this), 3000);
    }
}
