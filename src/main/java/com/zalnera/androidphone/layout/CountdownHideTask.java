/*
 * Hides the hint text of the view that the given countdown task updated; CountdownTask posts it
 * 3000 ms later.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

/* package */class CountdownHideTask implements Runnable {
    
    final CountdownTask countdownTask;

    /* package */CountdownHideTask(CountdownTask countdownTask) {
        this.countdownTask = countdownTask;
    }
    
    @Override
    public void run() {
        countdownTask.view.hintText.setVisibility(View.GONE);
    }
}
