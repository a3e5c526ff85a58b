/*
 * On click it dismisses the owning AddressPickerView and, unlike PickerModifyListener, never calls
 * owner.listener.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

/**
 * Closes the picker without telling its listener.
 */
class PickerCancelListener implements View.OnClickListener {
    final AddressPickerView owner;

    PickerCancelListener(AddressPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
