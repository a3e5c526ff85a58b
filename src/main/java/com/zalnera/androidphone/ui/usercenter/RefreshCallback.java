/*
 * Pull-to-refresh callback that reloads FollowerCenterActivity's relation data through
 * loadRelation.
 */
package com.zalnera.androidphone.ui.usercenter;

class RefreshCallback
  implements RefreshListener
{
  final FollowerCenterActivity activity;

  RefreshCallback(FollowerCenterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onRefresh()
  {
    this.activity.loadRelation();
  }
}
