/*
 * Background job that asks FriendApi for the current account's relation to the user shown in
 * FollowerCenterActivity. The request is signed with the stored username and token, and the result
 * goes to the activity handler as message 0.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.friend.FriendApi;
import com.jalvatia.v4.friend.RelationCheckParams;
import com.jalvatia.v4.login2.UserPrefs;

import java.util.Map;

class CountFetchTask
  implements Runnable
{
  final FollowerCenterActivity activity;

  CountFetchTask(FollowerCenterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    RelationCheckParams params = new RelationCheckParams(this.activity.getApplicationContext());
    params.ids = new String[]{this.activity.userId};
    params.username = UserPrefs.getUsername(this.activity.getApplicationContext());
    params.token = UserPrefs.getToken(this.activity.getApplicationContext());
    Map<String, Integer> relations = FriendApi.checkRelations(params);
    // A null map sends nothing; a map without this userId still sends message 0, with a null
    // object.
    if (relations != null)
    {
      Integer relation = relations.get(this.activity.userId);
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0, relation));
    }
  }
}
