package com.zalnera.androidphone.ui.usercenter;

/**
 * One city of Cities.xml: the ID of its province and the name shown.
 */
class City {
    final RegionPickerView owner;

    String provinceId;

    String name;

    City(RegionPickerView owner) {
        this.owner = owner;
    }
}
