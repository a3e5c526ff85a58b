package com.zalnera.androidphone.ui.usercenter;

import android.app.ProgressDialog;
import android.view.View;

import com.zalnera.android.util.BackgroundExecutor;
import com.jalvatia.v4.friend.FriendApi;
import com.jalvatia.v4.videolist.VideoUtils;
import com.jalvatia.v4.model.FollowTag;
import com.zalnera.androidphone.R;

class FollowToggleListener
  implements View.OnClickListener
{
  final FollowerListActivity activity;

  FollowToggleListener(FollowerListActivity paramFollowerListActivity)
  {
    this.activity = paramFollowerListActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // finished is set here and cleared by the handler on message 1 or 2, so a tap during a request
    // does nothing.
    if ((!this.activity.finished) && (VideoUtils.checkNetwork(this.activity.getApplicationContext())))
    {
      this.activity.finished = true;
      FollowTag localFollowTag = (FollowTag)paramView.getTag();
      // The view's tag must be a FollowTag. A user missing from the relation cache counts as 0,
      // which the task treats as follow.
      Integer localInteger = FriendApi.getRelationCache().get(localFollowTag.getUserId());
      int i;
      if (localInteger == null) {
        i = 0;
      } else {
        i = localInteger;
      }
      this.activity.progressDialog = new ProgressDialog(this.activity);
      ProgressDialog localProgressDialog1 = this.activity.progressDialog;
      localProgressDialog1.setTitle(R.string.follow_progress_title);
      ProgressDialog localProgressDialog2 = this.activity.progressDialog;
      String str3;
      if (i == 0) {
        str3 = this.activity.getString(R.string.follow_progress_follow);
      } else {
        str3 = this.activity.getString(R.string.follow_progress_unfollow);
      }
      localProgressDialog2.setMessage(str3);
      ProgressDialog localProgressDialog3 = this.activity.progressDialog;
      localProgressDialog3.setCancelable(true);
      this.activity.progressDialog.show();
      FollowToggleTask localTask = new FollowToggleTask(this, localFollowTag, i);
      BackgroundExecutor.submit(localTask);
    }
  }
}
