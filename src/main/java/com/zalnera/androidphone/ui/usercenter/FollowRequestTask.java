package com.zalnera.androidphone.ui.usercenter;

import com.jalvatia.v4.friend.ApiResponse;
import com.jalvatia.v4.friend.FollowParams;
import com.jalvatia.v4.friend.FriendApi;
import com.jalvatia.v4.login2.UserPrefs;

class FollowRequestTask
  implements Runnable
{
  final FollowClickListener outer;
  final int requestType;

  FollowRequestTask(FollowClickListener paramFollowClickListener, int paramInt)
  {
    this.outer = paramFollowClickListener;
    this.requestType = paramInt;
  }
  
  @Override
  public void run()
  {
    FollowParams localFollowParams = new FollowParams(this.outer.activity.getApplicationContext());
    String str1 = UserPrefs.getUsername(this.outer.activity.getApplicationContext());
    localFollowParams.username = str1;
    String str2 = UserPrefs.getToken(this.outer.activity.getApplicationContext());
    localFollowParams.token = str2;
    String str3 = this.outer.activity.userId;
    localFollowParams.targetUserId = str3;
    ApiResponse localApiResponse;
    // Same mapping as the click: 0 follows, anything else unfollows.
    if (this.requestType == 0) {
      localApiResponse = FriendApi.follow(localFollowParams);
    } else {
      localApiResponse = FriendApi.unfollow(localFollowParams);
    }
    if ((localApiResponse != null) && (localApiResponse.success))
    {
      // refreshFollowState is posted to the handler before message 1 is sent.
      this.outer.activity.handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          FollowRequestTask.this.outer.activity.refreshFollowState();
        }
      });
      this.outer.activity.handler.sendEmptyMessage(1);
    }
    else
    {
      this.outer.activity.handler.sendEmptyMessage(2);
    }
  }
}
