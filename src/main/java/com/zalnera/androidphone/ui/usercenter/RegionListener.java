package com.zalnera.androidphone.ui.usercenter;

/**
 * Told the province and city names that the region picker holds when its modify button is
 * pressed.
 */
interface RegionListener {
    void onRegionSelected(String province, String city);
}
