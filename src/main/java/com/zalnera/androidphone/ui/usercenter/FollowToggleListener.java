/*
 * Follow or unfollow handler for the rows of FollowerListActivity. It reads the row's FollowTag,
 * looks up the cached relation for that user and shows a progress dialog worded for the matching
 * action. It then submits a FollowToggleTask, setting finished first so taps are ignored until
 * FollowerListHandler clears it.
 */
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

  FollowToggleListener(FollowerListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if ((!this.activity.finished) && (VideoUtils.checkNetwork(this.activity.getApplicationContext())))
    {
      this.activity.finished = true;
      // The tapped view's tag must be a FollowTag, or the cast throws ClassCastException.
      FollowTag tag = (FollowTag)view.getTag();
      Integer relation = FriendApi.getRelationCache().get(tag.getUserId());
      int followState;
      // A user missing from the relation cache counts as state 0, so the tap sends a follow
      // request.
      if (relation == null) {
        followState = 0;
      } else {
        followState = relation;
      }
      this.activity.progressDialog = new ProgressDialog(this.activity);
      this.activity.progressDialog.setTitle(R.string.follow_progress_title);
      ProgressDialog dialog = this.activity.progressDialog;
      String message;
      if (followState == 0) {
        message = this.activity.getString(R.string.follow_progress_follow);
      } else {
        message = this.activity.getString(R.string.follow_progress_unfollow);
      }
      dialog.setMessage(message);
      this.activity.progressDialog.setCancelable(true);
      this.activity.progressDialog.show();
      BackgroundExecutor.submit(new FollowToggleTask(this, tag, followState));
    }
  }
}
