package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/**
 * Keeps the city fixed while its wheel moves and takes the wheel's item when scrolling ends.
 */
class CityScrollListener implements OnWheelScrollListener {
    final RegionPickerView owner;

    CityScrollListener(RegionPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        owner.cityScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        owner.cityScrolling = false;
        owner.cityIndex = owner.cityWheel.getCurrentItem();
        owner.cityAdapter.notifyDataChanged();
    }
}
