/*
 * Click listener with an empty body, so clicks on its view have no effect.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
