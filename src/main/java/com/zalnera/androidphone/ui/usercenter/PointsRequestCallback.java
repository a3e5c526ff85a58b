/*
 * Handles the points request for the personal detail screen. A result sets money and sends 34952.
 * An error shows 0 and retries once through loadingGraderScore. onceLoad counts that retry and is
 * reset to 0 after a success or the second failure.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.ppmedia.util.LogUtils;

import com.zalnera.androidphone.utils.ProfileSyncManager;

class PointsRequestCallback extends ProfileSyncManager
{
  final com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity activity;

  PointsRequestCallback(com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  protected void onError(Throwable throwable)
  {
    this.activity.money = 0;
    this.activity.handler.sendEmptyMessage(34952);
    LogUtils.error("PMoney request failed!");
    // retry the request once before giving up
    if (this.activity.onceLoad < 1)
    {
      // For example, on the first failure onceLoad goes from 0 to 1 and the request reruns; a
      // second failure finds 1 and resets it to 0 without retrying.
      this.activity.onceLoad = (1 + this.activity.onceLoad);
      this.activity.loadingGraderScore();
      return;
    }
    this.activity.onceLoad = 0;
  }

  @Override
  protected void onScoreUpdated(float amount)
  {
    super.onScoreUpdated(amount);
    // The cast truncates toward zero; for example, 12.9 becomes 12.
    this.activity.money = ((int)amount);
    this.activity.handler.sendEmptyMessage(34952);
    this.activity.onceLoad = 0;
  }
}
