/*
 * Runnable that points the given MessageLayout at the activity's userId, with type 1 and the
 * stored token, through setQuery.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.login2.UserPrefs;

class LayoutUpdateTask
  implements Runnable
{
  final FollowerCenterActivity activity;
  final MessageLayout layout;

  LayoutUpdateTask(FollowerCenterActivity activity, MessageLayout layout)
  {
    this.activity = activity;
    this.layout = layout;
  }
  
  @Override
  public void run()
  {
    this.layout.setQuery(this.activity.userId, 1, UserPrefs.getToken(this.activity.getApplicationContext()));
  }
}
