/*
 * Runs off the UI thread and sends the follow or unfollow call chosen at click time, using the
 * stored credentials and the userId from FollowerCenterActivity. On success it posts
 * refreshFollowState to the handler and then sends message 1. A null or unsuccessful response
 * sends message 2 instead.
 */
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

  FollowRequestTask(FollowClickListener outer, int requestType)
  {
    this.outer = outer;
    this.requestType = requestType;
  }
  
  @Override
  public void run()
  {
    FollowParams params = new FollowParams(this.outer.activity.getApplicationContext());
    params.username = UserPrefs.getUsername(this.outer.activity.getApplicationContext());
    params.token = UserPrefs.getToken(this.outer.activity.getApplicationContext());
    params.targetUserId = this.outer.activity.userId;
    ApiResponse response;
    // requestType is the follow state captured when the button was tapped: 0 follows, any other
    // value unfollows.
    if (this.requestType == 0) {
      response = FriendApi.follow(params);
    } else {
      response = FriendApi.unfollow(params);
    }
    if ((response != null) && (response.success))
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
