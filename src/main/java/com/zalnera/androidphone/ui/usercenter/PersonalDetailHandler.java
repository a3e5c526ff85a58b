/*
 * Applies results from the personal detail screen's background tasks to its views on the handler's
 * thread. Each save task sends a success code or a failure code. Success hides the matching task
 * row, may grant a reward and shows a success toast. Failure toasts the msg.obj text. Loading
 * tasks send 34952 for the score and 39319 for bind status; both are read from activity fields or
 * UserPrefs that were set before sending.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;

class PersonalDetailHandler extends Handler
{
  final com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity activity;

  PersonalDetailHandler(com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // Every case except 39321 returns. 39321 has no statements and leaves the switch, so control
    // reaches the avatar code after it.
    switch (msg.what)
    {
    default:
      return;
    case 34952:  
      // money is set by the points callback before 34952 is sent; after a failed request it is 0.
      this.activity.myScore.setText(String.format(this.activity.getString(R.string.personal_score_fmt), new Object[] { Integer.valueOf(this.activity.money) }));
      return;
    case 39319:  
      // A bound mail or phone hides its arrow and makes its row not clickable.
      this.activity.bindMailIv.setVisibility(this.activity.isBindMail ? View.GONE : View.VISIBLE);
      this.activity.bindPhoneIv.setVisibility(this.activity.isBindPhone ? View.GONE : View.VISIBLE);
      this.activity.bindMailRV.setClickable(!this.activity.isBindMail);
      this.activity.bindPhoneRV.setClickable(!this.activity.isBindPhone);
      this.activity.mailText.setText(UserPrefs.getEmail(this.activity));
      this.activity.phoneText.setText(UserPrefs.getPhone(this.activity));
      return;
    // Birthday, region and gender saves each grant PERFECT_INFO only when isProfileComplete holds,
    // so the reward follows whichever save completes the profile.
    case 39305:  
      this.activity.task5.setVisibility(View.GONE);
      if (this.activity.isProfileComplete())
        this.activity.rewardTask("PERFECT_INFO");
      this.activity.birthTv.setText(UserPrefs.getBirthday(this.activity));
      Toast.makeText(this.activity, R.string.profile_save_success, Toast.LENGTH_SHORT).show();
      return;
    case 39312:  
      Toast.makeText(this.activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
      return;
    case 39313:  
      this.activity.task4.setVisibility(View.GONE);
      if (this.activity.isProfileComplete())
        this.activity.rewardTask("PERFECT_INFO");
      String province = UserPrefs.getProvince(this.activity);
      String city = UserPrefs.getCity(this.activity);
      // Province and city are joined with no separator; for example, "Hubei" and "Wuhan" show as
      // "HubeiWuhan".
      this.activity.areaTv.setText(province + city);
      Toast.makeText(this.activity, R.string.profile_save_success, Toast.LENGTH_SHORT).show();
      return;
    case 39314:  
      Toast.makeText(this.activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
      return;
    case 39315:  
      this.activity.task3.setVisibility(View.GONE);
      if (this.activity.isProfileComplete())
        this.activity.rewardTask("PERFECT_INFO");
      Toast.makeText(this.activity, R.string.profile_save_success, Toast.LENGTH_SHORT).show();
      this.activity.updateLevel();
      return;
    case 39316:  
      Toast.makeText(this.activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
      return;
    // A nickname save grants CHANGE_NICKNAME on every success, without the completeness check.
    case 39317:  
      this.activity.task2.setVisibility(View.GONE);
      this.activity.rewardTask("CHANGE_NICKNAME");
      Toast.makeText(this.activity, R.string.profile_save_success, Toast.LENGTH_SHORT).show();
      this.activity.cancelSaveNickName();
      this.activity.switchNickNameOrUserName();
      return;
    case 39318:  
      Toast.makeText(this.activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
      return;
    // A failed avatar upload also hides the loading view before toasting the error.
    case 39320:  
      this.activity.loadingView.setVisibility(View.GONE);
      Toast.makeText(this.activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
      return;
    case 39321:  
    }
    // Reached only for 39321. msg.obj is the uploaded bitmap and is shown directly, and
    // CHANGE_FACE is granted without a completeness check.
    this.activity.task0.setVisibility(View.GONE);
    this.activity.rewardTask("CHANGE_FACE");
    this.activity.ivAvatar.setImageBitmap((Bitmap)msg.obj);
    this.activity.loadingView.setVisibility(View.GONE);
    Toast.makeText(this.activity, R.string.profile_save_success, Toast.LENGTH_SHORT).show();
  }
}
