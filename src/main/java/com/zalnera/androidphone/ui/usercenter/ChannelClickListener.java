/*
 * Click handler on the follower center screen that records an analytics event. It then opens
 * MyConcernChannelActivity, passing the viewed user object under "user" and the activity's userId
 * under "username".
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.ui.entertainment.MyConcernChannelActivity;
import com.zalnera.androidphone.utils.ActivityNavigator;
import com.jalvatia.v4.login2.LoginUtils;

class ChannelClickListener
  implements View.OnClickListener
{
  final FollowerCenterActivity activity;

  ChannelClickListener(FollowerCenterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    LoginUtils.recordUmengEvent(this.activity.getApplicationContext(), "user_center_follow_channel_click", "other");
    Bundle args = new Bundle();
    args.putSerializable("user", this.activity.user);
    args.putString("username", this.activity.userId);
    ActivityNavigator.launch(this.activity, MyConcernChannelActivity.class, args);
  }
}
