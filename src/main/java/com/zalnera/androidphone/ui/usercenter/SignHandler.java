/*
 * Applies sign-in results to the sign activity's views on the handler's thread. 39321 shows the
 * button as signed and disabled, and 39320 shows it ready to sign with an optional error toast.
 * 39319 shows a failure toast, 39318 shows the tip text and requests the month record, and 39317
 * redraws the sign views.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.LoginListener;

class SignHandler extends Handler
{
  final com.zalnera.androidphone.ui.usercenter.SignActivity activity;

  SignHandler(com.zalnera.androidphone.ui.usercenter.SignActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // All cases return except 39317, which has no statements and leaves the switch to reach
    // updateSignViews.
    switch (msg.what)
    {
    default:
      return;
    case 39321:
      this.activity.signButton.setVisibility(View.VISIBLE);
      this.activity.signButton.setText(R.string.usercenter_signed);
      this.activity.signButton.setEnabled(false);
      this.activity.loginManager.addGradeListener((LoginListener)null);
      return;
    case 39320:
      this.activity.signButton.setVisibility(View.VISIBLE);
      this.activity.signButton.setText(R.string.usercenter_sign);
      this.activity.signButton.setEnabled(true);
      // Only a status reply carries info text in msg.obj; the calendar callback sends none, so no
      // toast appears then.
      if (msg.obj != null)
        ToastUtils.showToast(this.activity, (String)msg.obj);
      return;
    case 39319:
      ToastUtils.showToastResource(this.activity, R.string.share_fail);
      return;
    case 39318:
      // The tip is toasted only after a sign-in request; the flag is then cleared, so it shows
      // once.
      if (this.activity.signRequested)
        Toast.makeText(this.activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
      this.activity.signRequested = false;
      TextView tipView = (TextView)this.activity.findViewById(R.id.tv_sign_tip);
      tipView.setVisibility(View.VISIBLE);
      tipView.setText(msg.obj.toString());
      // Each tip arrival triggers a fresh fetch of the month's record.
      this.activity.fetchSignRecord();
      return;
    case 39317:
    }
    this.activity.updateSignViews();
  }
}
