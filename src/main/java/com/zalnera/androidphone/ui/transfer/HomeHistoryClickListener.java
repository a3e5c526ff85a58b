/*
 * Click listener for the home screen that opens the transfer history screen with a plain intent,
 * carrying no action or extras.
 */
package com.zalnera.androidphone.ui.transfer;

import android.content.Intent;
import android.view.View;

class HomeHistoryClickListener implements View.OnClickListener {

    final APHomeActivity activity;

    HomeHistoryClickListener(APHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TransferHistoryActivity.class);
        activity.startActivity(intent);
    }
    
}
