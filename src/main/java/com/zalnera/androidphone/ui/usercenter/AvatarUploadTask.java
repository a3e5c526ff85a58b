/*
 * Uploads a new avatar bitmap from a background thread, retrying failed attempts, then reads back
 * the stored avatar URL from the user profile service. Results go to the personal detail screen's
 * handler. 39321 carries the bitmap on success, and the handler sets it on the avatar view
 * directly; 39320 carries an error text on failure.
 */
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

  AvatarUploadTask(PersonalDetailActivity activity, Bitmap bitmap)
  {
    this.activity = activity;
    this.bitmap = bitmap;
  }

  @Override
  public void run()
  {
    BaseResult result = null;
    // try the upload up to three times
    for (int j = 0; j < 3; j++)
    {
      result = AccountApi.uploadAvatar(this.activity.getApplicationContext(), this.bitmap);
      // Stops at the first reply whose errorCode is "0". For example, failure, failure, success
      // breaks with j at 2; after three failures result holds the last reply.
      if ((result != null) && ("0".equals(result.errorCode)))
        break;
    }
    if ((result != null) && ("0".equals(result.errorCode)))
    {
      // The profile is requested with the stored username and token to read the avatar URL the
      // server now holds, which is URL-decoded before it is stored.
      RequestParams params = new RequestParams(this.activity.getApplicationContext());
      params.username = UserPrefs.getUsername(this.activity.getApplicationContext());
      params.token = UserPrefs.getToken(this.activity.getApplicationContext());
      UserProfileQueryHandler profileHandler = new UserProfileQueryHandler(params);
      try
      {
        UserProfileResult profileResult = profileHandler.request();
        UserPrefs.setAvatarUrl(this.activity.getApplicationContext(), URLDecoder.decode(profileResult.profile.avatarUrl, "UTF-8"));
      }
      catch (Exception e)
      {
        // Any failure here, including a null profile, is only logged; 39321 is still sent because
        // the upload itself succeeded.
        e.printStackTrace();
      }
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(39321, this.bitmap));
    }
    else
    {
      try
      {
        // No reply gives a local fallback string, otherwise the server's decoded message is used.
        // If decode throws, the error is only logged and nothing is sent.
        String message;
        if (result == null)
          message = this.activity.getString(R.string.avatar_upload_fail);
        else
          message = URLDecoder.decode(result.message, "UTF-8");
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(39320, message));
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
}
