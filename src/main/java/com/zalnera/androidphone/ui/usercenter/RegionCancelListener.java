package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

/**
 * Closes the region picker without telling its listener.
 */
class RegionCancelListener implements View.OnClickListener {
    final RegionPickerView owner;

    RegionCancelListener(RegionPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
