package com.zalnera.androidphone.ui.usercenter;

import java.util.Date;

/**
 * Told the date that the birthday picker's wheels hold when its confirm button is pressed.
 */
interface DateSelectionListener {
    void onBirthdaySelected(Date date);
}
