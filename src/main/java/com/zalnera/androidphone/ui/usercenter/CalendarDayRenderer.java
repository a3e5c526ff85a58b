package com.zalnera.androidphone.ui.usercenter;

import android.graphics.Color;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.widget.calendar.CellBinder;
import com.zalnera.androidphone.ui.widget.calendar.CheckableLayout;
import com.zalnera.androidphone.ui.widget.calendar.DayCell;

import java.util.Calendar;

/**
 * Draws each sign calendar day: empty cells get no text, and signed days get their own text color
 * and background.
 */
class CalendarDayRenderer
  implements CellBinder
{
  final com.zalnera.androidphone.ui.usercenter.SignActivity activity;

  CalendarDayRenderer(com.zalnera.androidphone.ui.usercenter.SignActivity paramSignActivity)
  {
    this.activity = paramSignActivity;
  }

  @Override
  public void bindCell(CheckableLayout paramCheckableLayout, DayCell paramDayCell)
  {
    // Cells are display only.
    paramCheckableLayout.setClickable(false);
    // The default background and text color are set first, so a reused cell does not keep an
    // earlier day's look.
    paramCheckableLayout.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.sign_calendar_cell_bg));
    TextView localTextView = (TextView)paramCheckableLayout.findViewById(R.id.tv);
    localTextView.setText(paramDayCell.hasDay() ? paramDayCell.getDay().toString() : "");
    localTextView.setTextColor(-15132391);
    if (!paramDayCell.hasDay())
      return;
    // today's cell is highlighted whether signed or not
    if (paramDayCell.getDay().intValue() == Calendar.getInstance().get(5))
    {
      // -1 is opaque white.
      localTextView.setTextColor(-1);
      if (this.activity.isSignedDay(paramDayCell.getDay()))
      {
        paramCheckableLayout.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.sign_calendar_today_signed_bg));
        return;
      }
      paramCheckableLayout.setBackgroundColor(-30208);
      return;
    }
    if (this.activity.isSignedDay(paramDayCell.getDay()))
    {
      localTextView.setTextColor(Color.rgb(55, 134, 219));
      paramCheckableLayout.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.sign_calendar_signed_bg));
    }
  }
}
