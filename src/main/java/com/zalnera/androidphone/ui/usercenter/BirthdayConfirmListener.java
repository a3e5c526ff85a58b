package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

import java.util.Calendar;

/**
 * Hands the date that the three wheels hold to the picker's listener and closes the picker.
 */
class BirthdayConfirmListener implements View.OnClickListener {
    final BirthdayPicker owner;

    BirthdayConfirmListener(BirthdayPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Months in the list start at 1, Calendar's at 0.
            calendar.set(BirthdayPicker.years.get(owner.yearIndex),
                    BirthdayPicker.months.get(owner.monthIndex) - 1,
                    BirthdayPicker.days.get(owner.dayIndex));
            owner.listener.onBirthdaySelected(calendar.getTime());
        }
        owner.dismiss();
    }
}
