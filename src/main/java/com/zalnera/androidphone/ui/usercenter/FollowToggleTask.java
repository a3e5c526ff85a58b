package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.friend.ApiResponse;
import com.jalvatia.v4.friend.FollowParams;
import com.jalvatia.v4.friend.FriendApi;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.model.FollowTag;

class FollowToggleTask
  implements Runnable
{
  final FollowToggleListener outer;
  final FollowTag tag;
  final int type;

  FollowToggleTask(FollowToggleListener paramFollowToggleListener, FollowTag paramFollowTag, int paramInt)
  {
    this.outer = paramFollowToggleListener;
    this.tag = paramFollowTag;
    this.type = paramInt;
  }
  
  @Override
  public void run()
  {
    // Same request shape as FollowRequestTask but for the tagged user. 0 follows, anything else
    // unfollows.
    FollowParams localFollowParams = new FollowParams(this.outer.activity.getApplicationContext());
    String str1 = UserPrefs.getUsername(this.outer.activity.getApplicationContext());
    localFollowParams.username = str1;
    String str2 = UserPrefs.getToken(this.outer.activity.getApplicationContext());
    localFollowParams.token = str2;
    String str3 = this.tag.getUserId();
    localFollowParams.targetUserId = str3;
    ApiResponse localApiResponse;
    if (this.type == 0) {
      localApiResponse = FriendApi.follow(localFollowParams);
    } else {
      localApiResponse = FriendApi.unfollow(localFollowParams);
    }
    if ((localApiResponse != null) && (localApiResponse.success))
    {
      // The tagged user's relation is looked up again before message 1 is sent; a failure sends 2
      // instead.
      this.outer.activity.lookupUserIds(new String[]{this.tag.getUserId()});
      this.outer.activity.handler.sendEmptyMessage(1);
    }
    else
    {
      this.outer.activity.handler.sendEmptyMessage(2);
    }
  }
}
