/*
 * Click listener that finishes the search activity, closing the device search screen whichever
 * view fired.
 */
package com.zalnera.androidphone.ui.transfer;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {

    final APSearchActivity activity;

    SearchCloseClickListener(APSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
