/*
 * Saves a "yyyy-MM-dd" birthday through AccountApi on a background thread. On errorCode "0" it
 * stores the text in UserPrefs and sends 39305; otherwise it sends 39312 with an error text for
 * the personal detail screen's handler to toast.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.AccountApi;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.BaseResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class BirthdayChangeTask
  implements Runnable
{
  final String dateText;
  final BirthdayChangeListener parent;

  BirthdayChangeTask(BirthdayChangeListener parent, String dateText)
  {
    this.parent = parent;
    this.dateText = dateText;
  }

  @Override
  public void run()
  {
    BaseResult result = AccountApi.saveBirthday(this.parent.activity.getApplicationContext(), this.dateText);
    if ((result != null) && ("0".equals(result.errorCode)))
    {
      // The local copy is written before 39305 is sent, because the handler reads the birthday
      // back from UserPrefs to fill its text view.
      UserPrefs.setBirthday(this.parent.activity, this.dateText);
      this.parent.activity.handler.sendEmptyMessage(39305);
      return;
    }
    try
    {
      // No reply gives a local fallback text. A null or malformed server message makes decode
      // throw, which is logged and leaves the handler without a message.
      String message;
      if (result == null)
        message = this.parent.activity.getString(R.string.birthday_save_fail);
      else
        message = URLDecoder.decode(result.message, "UTF-8");
      this.parent.activity.handler.sendMessage(this.parent.activity.handler.obtainMessage(39312, message));
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    catch (RuntimeException e)
    {
      e.printStackTrace();
    }
  }
}
