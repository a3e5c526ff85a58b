/*
 * Copies the wheel's new item into AddressPickerView.selectedIndex and redraws the rows so the
 * white highlight follows the selection.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.OnWheelChangedListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class PickerItemSelectedListener implements OnWheelChangedListener {
    final AddressPickerView owner;

    final PickerAdapter adapter;

    PickerItemSelectedListener(AddressPickerView owner, PickerAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(WheelView wheel, int oldValue, int newValue) {
        // Changes that arrive while a scroll is in progress are skipped. PickerScrollListener sets
        // the index once the scroll stops.
        if (!owner.scrolling) {
            owner.selectedIndex = newValue;
            adapter.notifyDataChanged();
        }

    }
}
