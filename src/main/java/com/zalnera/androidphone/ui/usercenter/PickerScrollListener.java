/*
 * Brackets each wheel scroll for AddressPickerView. It sets scrolling at the start so change
 * events are ignored. At the end it takes the wheel's current item as selectedIndex and redraws,
 * so a fling moves the highlight only once, when it stops.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.OnWheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

class PickerScrollListener implements OnWheelScrollListener {
    final AddressPickerView owner;

    final WheelView wheel;

    final PickerAdapter adapter;

    PickerScrollListener(AddressPickerView owner, WheelView wheel, PickerAdapter adapter) {
        this.owner = owner;
        this.wheel = wheel;
        this.adapter = adapter;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        owner.scrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        owner.scrolling = false;
        owner.selectedIndex = this.wheel.getCurrentItem();
        adapter.notifyDataChanged();
    }
}
