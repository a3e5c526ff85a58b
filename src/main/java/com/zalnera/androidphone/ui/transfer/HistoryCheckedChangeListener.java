/*
 * Listener for the select-all checkbox. Each toggle passes the new checked state to
 * TransferHistoryActivity.setAllChecked for the activity it was built with.
 */
package com.zalnera.androidphone.ui.transfer;

import android.widget.CompoundButton;

class HistoryCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    HistoryCheckedChangeListener(TransferHistoryActivity activity) {
        this.activity = activity;
    }

    final TransferHistoryActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TransferHistoryActivity.setAllChecked(activity, isChecked);
    }
}
