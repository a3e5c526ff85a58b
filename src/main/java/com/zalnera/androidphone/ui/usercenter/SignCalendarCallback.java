/*
 * Fetches this month's sign-in record in onExecute. In onFinish it stores the record on the sign
 * activity and tells its handler to redraw the calendar (39317) and whether today is signed
 * (39321) or not (39320). onError sends 39319.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.cloud.remote.TaskListener;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.storage.CardMap;

import java.util.Date;

class SignCalendarCallback
  implements TaskListener
{
  private CardMap signInfo;
  final com.zalnera.androidphone.ui.usercenter.SignActivity activity;

  SignCalendarCallback(com.zalnera.androidphone.ui.usercenter.SignActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onError()
  {
    this.activity.handler.sendEmptyMessage(39319);
  }

  @Override
  public void onExecute(String filePath)
  {
    this.signInfo = DataFacade.getInstance(this.activity).fetchMonthPcard();
  }

  @Override
  public void onFinish(String filePath)
  {
    if (this.signInfo != null)
    {
      String record = this.signInfo.getCardMap();
      if (record != null)
      {
        this.activity.signRecord = record;
        this.activity.handler.sendEmptyMessage(39317);
        // the record holds one character per day of the month, '1' meaning signed
        if (record.charAt(-1 + new Date().getDate()) == '1')
        {
          // On the 5th of the month index 4 is read, and a '1' there marks today as signed.
          this.activity.handler.sendEmptyMessage(39321);
          return;
        }
      }
    }
    // Missing data and an unsigned today both show the sign button enabled; with no msg.obj, no
    // toast appears.
    this.activity.handler.sendEmptyMessage(39320);
  }
}
