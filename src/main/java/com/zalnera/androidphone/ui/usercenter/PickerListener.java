package com.zalnera.androidphone.ui.usercenter;

/**
 * Told the index that the single-wheel picker (AddressPickerView) holds when its modify button is
 * pressed.
 */
interface PickerListener {
    void onOptionSelected(int index);
}
