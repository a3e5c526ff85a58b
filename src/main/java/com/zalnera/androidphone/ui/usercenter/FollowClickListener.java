/*
 * Follow button handler for FollowerCenterActivity. Logged-out users are sent to the login flow.
 * For logged-in users, when no request is pending and the network is up, it shows a progress
 * dialog and submits a FollowRequestTask, which follows or unfollows according to the activity's
 * current state.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.ProgressDialog;
import android.view.View;

import com.zalnera.android.util.BackgroundExecutor;
import com.jalvatia.v4.videolist.VideoUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.R;

class FollowClickListener
  implements View.OnClickListener
{
  final FollowerCenterActivity activity;

  FollowClickListener(FollowerCenterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (UserPrefs.isLoggedIn(this.activity.getApplicationContext()))
    {
      if ((!this.activity.loaded) && (VideoUtils.checkNetwork(this.activity.getApplicationContext())))
      {
        int followState = this.activity.state;
        // loaded acts as the in-flight flag and is set before the request starts, so further taps
        // do nothing while it stays true.
        this.activity.loaded = true;
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setTitle(R.string.follow_progress_title);
        ProgressDialog dialog = this.activity.progressDialog;
        String message;
        // State 0 leads FollowRequestTask to send a follow, so the dialog says follow; any other
        // state unfollows.
        if (followState == 0) {
          message = this.activity.getString(R.string.follow_progress_follow);
        } else {
          message = this.activity.getString(R.string.follow_progress_unfollow);
        }
        dialog.setMessage(message);
        this.activity.progressDialog.setCancelable(true);
        this.activity.progressDialog.show();
        BackgroundExecutor.submit(new FollowRequestTask(this, followState));
      }
    }
    else
    {
      VideoUtils.gotoLogin(this.activity, null, null, 1);
    }
  }
}
