/*
 * When a task succeeds, removes the key this callback was created with from the personal detail
 * activity's tasksHashSet.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.usercenter.task.TaskCallback;

class FriendRemoveCallback
  implements TaskCallback
{
  final com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity activity;
  final String key;

  FriendRemoveCallback(com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity activity, String key)
  {
    this.activity = activity;
    this.key = key;
  }

  @Override
  public void onSuccess()
  {
    this.activity.tasksHashSet.remove(this.key);
  }
}
