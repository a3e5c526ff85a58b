/*
 * Posted to the UI thread by LivePlayThread: returns if the weak view reference was cleared,
 * otherwise hands the view's box play info to its player controller.
 */
package com.zalnera.androidphone.layout;

/* package */class LiveStartTask implements Runnable {
    final LivePlayThread playThread;

    /* package */LiveStartTask(LivePlayThread playThread) {
        this.playThread = playThread;
    }

    @Override
    public void run() {
        if (this.playThread.viewRef.get() == null) {
            return;
        }
        this.playThread.viewRef.get().playerController.setPlayInfo(
                this.playThread.viewRef.get().getBoxPlay());
    }
}
