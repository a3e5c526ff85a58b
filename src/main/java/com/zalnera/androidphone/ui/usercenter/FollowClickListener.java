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

  FollowClickListener(FollowerCenterActivity paramFollowerCenterActivity)
  {
    this.activity = paramFollowerCenterActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    boolean bool = UserPrefs.isLoggedIn(this.activity.getApplicationContext());
    if (bool)
    {
      // loaded is set before the request, so further taps while it is true start nothing. The
      // network check also gates the request.
      if ((!this.activity.loaded) && (VideoUtils.checkNetwork(this.activity.getApplicationContext())))
      {
        // state is read once so the dialog text and the task agree. 0 means follow and anything
        // else means unfollow.
        int i = this.activity.state;
        this.activity.loaded = true;
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setTitle(R.string.follow_progress_title);
        ProgressDialog localProgressDialog1 = this.activity.progressDialog;
        String str2;
        if (i == 0) {
          str2 = this.activity.getString(R.string.follow_progress_follow);
        } else {
          str2 = this.activity.getString(R.string.follow_progress_unfollow);
        }
        localProgressDialog1.setMessage(str2);
        ProgressDialog localProgressDialog2 = this.activity.progressDialog;
        localProgressDialog2.setCancelable(true);
        this.activity.progressDialog.show();
        FollowRequestTask localTask = new FollowRequestTask(this, i);
        BackgroundExecutor.submit(localTask);
      }
    }
    else
    {
      // Logged-out users are sent to login instead.
      VideoUtils.gotoLogin(this.activity, null, null, 1);
    }
  }
}
