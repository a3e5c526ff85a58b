package com.zalnera.androidphone.ui.usercenter;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.jalvatia.v4.request3.CountListener;
import com.zalnera.androidphone.R;

class ProgressListener
  implements CountListener
{
  final FollowerCenterActivity activity;

  ProgressListener(FollowerCenterActivity paramFollowerCenterActivity)
  {
    this.activity = paramFollowerCenterActivity;
  }
  
  @Override
  public void onFailure(Throwable paramThrowable)
  {
    this.activity.subtitleView.setVisibility(8);
  }
  
  @Override
  public void onSuccess(int paramInt)
  {
    this.activity.subtitleView.setVisibility(0);
    this.activity.subtitleView.setText(String.format(this.activity.getString(R.string.follower_feed_count_fmt), this.activity.title));
    // Prefix length is taken before the count is appended, so the color span covers only the
    // count. For example, prefix length 10 and count 25 give a span from 10 to 12.
    int i = this.activity.subtitleView.getText().length();
    String str2 = this.activity.subtitleView.getText().toString() + paramInt;
    SpannableString localSpannableString = new SpannableString(str2);
    ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(this.activity.getResources().getColor(R.color.follower_feed_count));
    int j = str2.length();
    int k = 33;
    localSpannableString.setSpan(localForegroundColorSpan, i, j, k);
    this.activity.subtitleView.setText(localSpannableString);
  }
}
