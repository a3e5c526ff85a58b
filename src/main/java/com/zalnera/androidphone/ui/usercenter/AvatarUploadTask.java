package com.zalnera.androidphone.ui.usercenter;

import android.graphics.Bitmap;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.AccountApi;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.BaseResult;
import com.jalvatia.v4.net.RequestParams;
import com.jalvatia.v4.net.UserProfileQueryHandler;
import com.jalvatia.v4.net.UserProfileResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class AvatarUploadTask
  implements Runnable
{
  final Bitmap bitmap;
  final PersonalDetailActivity activity;

  AvatarUploadTask(PersonalDetailActivity paramPersonalDetailActivity, Bitmap paramBitmap)
  {
    this.activity = paramPersonalDetailActivity;
    this.bitmap = paramBitmap;
  }

  @Override
  public void run()
  {
    BaseResult localBaseResult = null;
    // try the upload up to three times
    for (int j = 0; j < 3; j++)
    {
      localBaseResult = AccountApi.uploadAvatar(this.activity.getApplicationContext(), this.bitmap);
      if ((localBaseResult != null) && ("0".equals(localBaseResult.errorCode)))
        break;
    }
    // After the loop the last result decides success or failure, so the failure message reflects
    // the third attempt.
    if ((localBaseResult != null) && ("0".equals(localBaseResult.errorCode)))
    {
      RequestParams localRequestParams = new RequestParams(this.activity.getApplicationContext());
      localRequestParams.username = UserPrefs.getUsername(this.activity.getApplicationContext());
      localRequestParams.token = UserPrefs.getToken(this.activity.getApplicationContext());
      UserProfileQueryHandler localUserProfileHandler2 = new UserProfileQueryHandler(localRequestParams);
      // The new avatar URL comes from a separate profile request after the upload.
      try
      {
        UserProfileResult localUserProfileResult = localUserProfileHandler2.request();
        UserPrefs.setAvatarUrl(this.activity.getApplicationContext(), URLDecoder.decode(localUserProfileResult.profile.avatarUrl, "UTF-8"));
      }
      catch (Exception localException)
      {
        // Any failure of that profile request is only logged; the success message below is still
        // sent.
        localException.printStackTrace();
      }
      // The bitmap goes in obj so the handler can show it without downloading it again.
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(39321, this.bitmap));
    }
    else
    {
      try
      {
        String str;
        // No reply falls back to a local string; otherwise the server's message is decoded from
        // UTF-8.
        if (localBaseResult == null)
          str = this.activity.getString(R.string.avatar_upload_fail);
        else
          str = URLDecoder.decode(localBaseResult.message, "UTF-8");
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(39320, str));
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        localUnsupportedEncodingException.printStackTrace();
      }
      catch (RuntimeException localRuntimeException)
      {
        localRuntimeException.printStackTrace();
      }
    }
  }
}
