package com.zalnera.androidphone.ui.usercenter;

/**
 * One province of Provinces.xml: its ID (matched by the cities' PID) and the name shown.
 */
class Province {
    final RegionPickerView owner;

    String id;

    String name;

    Province(RegionPickerView owner) {
        this.owner = owner;
    }
}
