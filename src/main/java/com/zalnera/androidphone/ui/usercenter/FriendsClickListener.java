package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.utils.ActivityNavigator;
import com.jalvatia.v4.login2.LoginUtils;

class FriendsClickListener
  implements View.OnClickListener
{
  final FollowerCenterActivity activity;

  FriendsClickListener(FollowerCenterActivity paramFollowerCenterActivity)
  {
    this.activity = paramFollowerCenterActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    LoginUtils.recordUmengEvent(this.activity.getApplicationContext(), "user_center_friends_click", "other");
    Bundle localBundle = new Bundle();
    // FollowerListActivity gets false under its extraKey, together with the user object.
    localBundle.putBoolean(FollowerListActivity.extraKey, false);
    localBundle.putSerializable("user", this.activity.user);
    ActivityNavigator.launch(this.activity, FollowerListActivity.class, localBundle);
  }
}
