package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.login2.UserPrefs;

class LayoutUpdateTask
  implements Runnable
{
  final FollowerCenterActivity activity;
  final MessageLayout layout;

  LayoutUpdateTask(FollowerCenterActivity paramFollowerCenterActivity, MessageLayout paramMessageLayout)
  {
    this.activity = paramFollowerCenterActivity;
    this.layout = paramMessageLayout;
  }
  
  @Override
  public void run()
  {
    MessageLayout localMessageLayout = this.layout;
    String str1 = this.activity.userId;
    int i = 1;
    String str2 = UserPrefs.getToken(this.activity.getApplicationContext());
    // Queries by the viewed user's id with a fixed 1 and the logged-in user's token.
    localMessageLayout.setQuery(str1, i, str2);
  }
}
