/*
 * Saves a province and city through AccountApi.saveRegion on a background thread. On errorCode "0"
 * both are stored in UserPrefs and 39313 is sent; otherwise 39314 carries an error text for the
 * personal detail screen's handler.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.AccountApi;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.BaseResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class NicknameChangeTask
  implements Runnable
{
  final String city;
  final String province;
  final NicknameChangeListener parent;

  NicknameChangeTask(NicknameChangeListener parent, String province, String city)
  {
    this.parent = parent;
    this.province = province;
    this.city = city;
  }

  @Override
  public void run()
  {
    // saveRegion takes the city before the province, the reverse of this class's constructor
    // order.
    BaseResult result = AccountApi.saveRegion(this.parent.activity.getApplicationContext(), this.city, this.province);
    if ((result != null) && ("0".equals(result.errorCode)))
    {
      // Both values are stored before 39313 is sent, because the handler rebuilds the region text
      // from UserPrefs.
      UserPrefs.setProvince(this.parent.activity, this.province);
      UserPrefs.setCity(this.parent.activity, this.city);
      this.parent.activity.handler.sendEmptyMessage(39313);
      return;
    }
    try
    {
      // No reply gives a local fallback text; a decode failure on the server message is only
      // logged and nothing is sent.
      String message;
      if (result == null)
        message = this.parent.activity.getString(R.string.region_save_fail);
      else
        message = URLDecoder.decode(result.message, "UTF-8");
      this.parent.activity.handler.sendMessage(this.parent.activity.handler.obtainMessage(39314, message));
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
