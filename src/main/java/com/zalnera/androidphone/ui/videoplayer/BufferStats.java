/*
 * Adds up the buffered percent over several buffering sessions and turns it into an average bit
 * rate using the elapsed value of the timer it extends. setBuffering folds the current session
 * into the total, and the next onProgress takes its percent as the new session base.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.jalvatia.v4.stream.PlayTimer;

class BufferStats extends PlayTimer {
    private int startPercent;
    private boolean buffering;
    private int accumulatedPercent = 0;

    public void onProgress(int percent) {
        if (buffering) {
            startPercent = percent;
            buffering = false;
        }
        if (percent == 100)
            pause(true);
        bufferedPercent = percent - startPercent;
    }

    private long fileSize;
    private int bufferedPercent = 0;

    public void setFileSize(long length) {
        fileSize = length;
    }

    public void setBuffering(boolean val) {
        buffering = val;
        accumulatedPercent = getTotalPercent();
        bufferedPercent = 0;
    }

    public int getTotalPercent() {
        return accumulatedPercent + bufferedPercent;
    }

    /**
     * For example, 10,000,000 bytes at 50 percent over an elapsed value of 20,000 gives
     * 10,000,000×8×50/100/20,000 = 2000. If any factor is zero, the result is 0.
     */
    public int getBitrate() {
        return getTotalPercent() > 0 && getElapsed() > 0 && fileSize > 0 ?
                (int) (fileSize * 8.0F * getTotalPercent() / 100.0F / getElapsed()) : 0;
    }
}
