package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/**
 * Keeps the province fixed while its wheel moves; when scrolling ends it takes the wheel's item
 * and reloads the city wheel.
 */
class ProvinceScrollListener implements OnWheelScrollListener {
    final RegionPickerView owner;

    ProvinceScrollListener(RegionPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        owner.provinceScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        owner.provinceScrolling = false;
        owner.provinceIndex = owner.provinceWheel.getCurrentItem();
        owner.provinceAdapter.notifyDataChanged();
        owner.updateCities();
    }
}
