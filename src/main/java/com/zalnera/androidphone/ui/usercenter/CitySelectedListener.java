/*
 * Copies the city wheel's new item into RegionPickerView.cityIndex and redraws the rows so the
 * highlight moves with it.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.OnWheelChangedListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class CitySelectedListener implements OnWheelChangedListener {
    final RegionPickerView owner;

    CitySelectedListener(RegionPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(WheelView wheel, int oldValue, int newValue) {
        // Changes that arrive while cityScrolling is true are skipped.
        if (!owner.cityScrolling) {
            owner.cityIndex = newValue;
            owner.cityAdapter.notifyDataChanged();
        }

    }
}
