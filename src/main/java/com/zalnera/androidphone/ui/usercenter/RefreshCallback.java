package com.zalnera.androidphone.ui.usercenter;

class RefreshCallback
  implements RefreshListener
{
  final FollowerCenterActivity activity;

  RefreshCallback(FollowerCenterActivity paramFollowerCenterActivity)
  {
    this.activity = paramFollowerCenterActivity;
  }
  
  @Override
  public void onRefresh()
  {
    // A refresh reloads the relation data.
    this.activity.loadRelation();
  }
}
