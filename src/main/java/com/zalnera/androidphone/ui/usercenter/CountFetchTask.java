package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.friend.FriendApi;
import com.jalvatia.v4.friend.RelationCheckParams;
import com.jalvatia.v4.login2.UserPrefs;

import java.util.Map;

class CountFetchTask
  implements Runnable
{
  final FollowerCenterActivity activity;

  CountFetchTask(FollowerCenterActivity paramFollowerCenterActivity)
  {
    this.activity = paramFollowerCenterActivity;
  }
  
  @Override
  public void run()
  {
    RelationCheckParams localRelationCheckParams = new RelationCheckParams(this.activity.getApplicationContext());
    // Only the viewed user's relation is requested.
    localRelationCheckParams.ids = new String[]{this.activity.userId};
    String str2 = UserPrefs.getUsername(this.activity.getApplicationContext());
    localRelationCheckParams.username = str2;
    String str3 = UserPrefs.getToken(this.activity.getApplicationContext());
    localRelationCheckParams.token = str3;
    Map<String, Integer> localMap = FriendApi.checkRelations(localRelationCheckParams);
    // A null map sends nothing. A missing entry still sends message 0 with a null obj.
    if (localMap != null)
    {
      Integer localInteger = localMap.get(this.activity.userId);
      this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0, localInteger));
    }
  }
}
