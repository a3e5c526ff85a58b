/*
 * Drawing loop for AutoScrollTextView's surface, meant to run on its own thread. Each pass locks
 * the surface canvas, lets the view draw its text, posts the frame and sleeps 20 ms, which allows
 * at most about 50 frames per second. It stops once stopped is set or scrolling turns false; both
 * flags are checked only before each frame.
 */
package com.zalnera.androidphone.layout;

import android.graphics.Canvas;

import com.zalnera.android.util.AppLog;

class AutoScrollDrawLoop implements Runnable {
    boolean stopped = false;
    final AutoScrollTextView textView;

    AutoScrollDrawLoop(AutoScrollTextView autoScrollTextView) {
        this.textView = autoScrollTextView;
    }

    @Override
    public void run() {
        try {
            while (!this.stopped && this.textView.scrolling) {
                Canvas lockCanvas = this.textView.surfaceHolder.lockCanvas();
                this.textView.drawText(lockCanvas);
                this.textView.surfaceHolder.unlockCanvasAndPost(lockCanvas);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Any exception, including an interrupted sleep, ends the loop after it is logged.
            AppLog.errorWithThrowable(e.toString(), e);
        }
    }
}
