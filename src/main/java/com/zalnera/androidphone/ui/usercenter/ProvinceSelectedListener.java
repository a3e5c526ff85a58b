/*
 * Copies the province wheel's new item into provinceIndex, redraws the highlight and then swaps
 * the city wheel to the new province's cities.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.OnWheelChangedListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class ProvinceSelectedListener implements OnWheelChangedListener {
    final RegionPickerView owner;

    ProvinceSelectedListener(RegionPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(WheelView wheel, int oldValue, int newValue) {
        // Changes that arrive while provinceScrolling is true are skipped.
        if (!owner.provinceScrolling) {
            owner.provinceIndex = newValue;
            owner.provinceAdapter.notifyDataChanged();
            owner.updateCities();
        }

    }
}
