package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

/**
 * Hands the selected province and city names to the picker's listener and closes the picker.
 */
class RegionModifyListener implements View.OnClickListener {
    final RegionPickerView owner;

    RegionModifyListener(RegionPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null && owner.provinceIndex < owner.provinces.size()
                && owner.cityIndex < owner.cities.size()) {
            owner.listener.onRegionSelected(owner.provinces.get(owner.provinceIndex).name,
                    owner.cities.get(owner.cityIndex).name);
        }
        owner.dismiss();
    }
}
