package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

/**
 * Hands the selected index to the picker's listener and closes the picker.
 */
class PickerModifyListener implements View.OnClickListener {
    final AddressPickerView owner;

    PickerModifyListener(AddressPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onOptionSelected(owner.selectedIndex);
        }
        owner.dismiss();
    }
}
