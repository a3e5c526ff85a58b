/*
 * Click handler that records an analytics event and opens FollowerListActivity for the viewed
 * user. It passes false under FollowerListActivity.extraKey and the user object under "user".
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.utils.ActivityNavigator;
import com.jalvatia.v4.login2.LoginUtils;

class FriendsClickListener
  implements View.OnClickListener
{
  final FollowerCenterActivity activity;

  FriendsClickListener(FollowerCenterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    LoginUtils.recordUmengEvent(this.activity.getApplicationContext(), "user_center_friends_click", "other");
    Bundle args = new Bundle();
    args.putBoolean(FollowerListActivity.extraKey, false);
    args.putSerializable("user", this.activity.user);
    ActivityNavigator.launch(this.activity, FollowerListActivity.class, args);
  }
}
