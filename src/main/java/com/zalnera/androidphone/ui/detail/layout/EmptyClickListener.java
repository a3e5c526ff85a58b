/*
 * Click listener that does nothing, so a view with it consumes taps without reacting.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.view.View.OnClickListener;

final class EmptyClickListener implements OnClickListener {
    EmptyClickListener() {

    }

    @Override
    public void onClick(View v) {
    }
}
