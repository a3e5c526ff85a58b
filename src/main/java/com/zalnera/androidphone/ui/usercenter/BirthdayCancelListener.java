package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

/**
 * Closes the birthday picker without telling its listener.
 */
class BirthdayCancelListener implements View.OnClickListener {
    final BirthdayPicker owner;

    BirthdayCancelListener(BirthdayPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
