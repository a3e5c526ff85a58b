/*
 * Callbacks for an ad's click and its dismissal.
 */
package com.zalnera.androidphone.layout;

public interface AdActionListener {
    void onAdClick();

    void onAdDismiss();
}
