/*
 * Background job for one list row: it sends follow when type is 0 and unfollow otherwise, for the
 * tagged user, signed with the stored username and token. On success it refreshes that user's
 * relation through lookupUserIds and sends message 1. Otherwise it sends message 2.
 */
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

  FollowToggleTask(FollowToggleListener outer, FollowTag tag, int type)
  {
    this.outer = outer;
    this.tag = tag;
    this.type = type;
  }
  
  @Override
  public void run()
  {
    FollowParams params = new FollowParams(this.outer.activity.getApplicationContext());
    params.username = UserPrefs.getUsername(this.outer.activity.getApplicationContext());
    params.token = UserPrefs.getToken(this.outer.activity.getApplicationContext());
    params.targetUserId = this.tag.getUserId();
    ApiResponse response;
    if (this.type == 0) {
      response = FriendApi.follow(params);
    } else {
      response = FriendApi.unfollow(params);
    }
    if ((response != null) && (response.success))
    {
      this.outer.activity.lookupUserIds(new String[]{this.tag.getUserId()});
      this.outer.activity.handler.sendEmptyMessage(1);
    }
    else
    {
      this.outer.activity.handler.sendEmptyMessage(2);
    }
  }
}
