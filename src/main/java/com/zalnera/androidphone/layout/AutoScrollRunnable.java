/*
 * Forwards the text view's end of scrolling to its scrollListener, which must be non-null.
 */
package com.zalnera.androidphone.layout;

class AutoScrollRunnable implements Runnable {
    final AutoScrollTextView textView;

    AutoScrollRunnable(AutoScrollTextView autoScrollTextView) {
        this.textView = autoScrollTextView;
    }

    @Override
    public void run() {
        this.textView.scrollListener.onScrollEnd();
    }
}
