/*
 * Fades the owner indicator's paint by fadeBy alpha per step, redrawing each time and reposting
 * itself every 30 ms until alpha reaches 0 or owner.fading is false.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

class FadeRunnable implements Runnable {

    final UnderlinePageIndicator owner;

    FadeRunnable(UnderlinePageIndicator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fading) {
            int alpha = Math.max(owner.paint.getAlpha() - owner.fadeBy, 0);
            owner.paint.setAlpha(alpha);
            owner.invalidate();
            if (alpha > 0) {
                owner.postDelayed(this, 30);
            }
        }
    }

}
