/*
 * Runnable that, when run, tells the add-friend activity's friend list to start refreshing.
 */
package com.zalnera.androidphone.ui.usercenter;

class AddFriendRefreshTask
  implements Runnable
{
  final AddFriendListActivity activity;

  AddFriendRefreshTask(AddFriendListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.friendList.startRefresh();
  }
}
