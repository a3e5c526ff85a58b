/*
 * Turns the birthday picked in a date picker into text and saves it on a background
 * BirthdayChangeTask.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.BackgroundExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class BirthdayChangeListener
  implements DateSelectionListener
{
  final PersonalDetailActivity activity;

  BirthdayChangeListener(PersonalDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onBirthdaySelected(Date date)
  {
    // Locale.US keeps the digits ASCII on any device; for example, 3 March 1990 becomes
    // "1990-03-03", the text later stored in UserPrefs.
    String dateText = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    BackgroundExecutor.submit(new BirthdayChangeTask(this, dateText));
  }
}
