/*
 * Click handler that picks an action from the select-all button's current label: an empty label
 * goes back, and other label texts choose between selecting none and selecting all.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.view.View;

import com.zalnera.android.util.StringUtils2;

class SearchTextClickListener implements View.OnClickListener {
    final CloudBaseActivity activity;

    SearchTextClickListener(CloudBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String label = activity.selectAllButton.getText().toString();
        if (StringUtils2.isEmpty(label)) {
            activity.goBack();
        } else if (label.equals("")) {
            activity.selectNone();
        } else if (label.equals("")) {
            activity.selectAll();
        }
    }
}
