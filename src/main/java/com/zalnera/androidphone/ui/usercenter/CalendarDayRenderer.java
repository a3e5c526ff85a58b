/*
 * Styles each day cell of the sign-in calendar. Every cell is first reset to the plain background,
 * the default text color and not clickable, so later rules only override what differs. Today's
 * cell and days the activity reports as signed then get their own colors and backgrounds. Cells
 * without a day keep only the reset look.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.graphics.Color;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.widget.calendar.CellBinder;
import com.zalnera.androidphone.ui.widget.calendar.CheckableLayout;
import com.zalnera.androidphone.ui.widget.calendar.DayCell;

import java.util.Calendar;

class CalendarDayRenderer
  implements CellBinder
{
  final com.zalnera.androidphone.ui.usercenter.SignActivity activity;

  CalendarDayRenderer(com.zalnera.androidphone.ui.usercenter.SignActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void bindCell(CheckableLayout cell, DayCell day)
  {
    cell.setClickable(false);
    cell.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.sign_calendar_cell_bg));
    TextView dayText = (TextView)cell.findViewById(R.id.tv);
    dayText.setText(day.hasDay() ? day.getDay().toString() : "");
    dayText.setTextColor(-15132391);
    // Padding cells with no day stop here with empty text.
    if (!day.hasDay())
      return;
    // today's cell is highlighted whether signed or not
    if (day.getDay().intValue() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
    {
      // Only the day number is compared with the device's current day of month; for example, on
      // the 14th the cell showing 14 takes this branch.
      dayText.setTextColor(-1);
      // A signed today gets the signed-today drawable; an unsigned today gets a flat background
      // color instead.
      if (this.activity.isSignedDay(day.getDay()))
      {
        cell.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.sign_calendar_today_signed_bg));
        return;
      }
      cell.setBackgroundColor(-30208);
      return;
    }
    // Other signed days get blue text and the signed background; unsigned days keep the reset
    // look.
    if (this.activity.isSignedDay(day.getDay()))
    {
      dayText.setTextColor(Color.rgb(55, 134, 219));
      cell.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.sign_calendar_signed_bg));
    }
  }
}
