/*
 * Count callback for FollowerCenterActivity's subtitle: failure hides the subtitle, while success
 * shows the formatted title followed by the count, with only the count coloured.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.jalvatia.v4.request3.CountListener;
import com.zalnera.androidphone.R;

class ProgressListener
  implements CountListener
{
  final FollowerCenterActivity activity;

  ProgressListener(FollowerCenterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onFailure(Throwable e)
  {
    this.activity.subtitleView.setVisibility(View.GONE);
  }
  
  @Override
  public void onSuccess(int count)
  {
    this.activity.subtitleView.setVisibility(View.VISIBLE);
    this.activity.subtitleView.setText(String.format(this.activity.getString(R.string.follower_feed_count_fmt), this.activity.title));
    // The prefix length is taken before the count is appended, so the span covers just the digits;
    // a 10-character prefix with count 42 gives a span from 10 to 12.
    int prefixLength = this.activity.subtitleView.getText().length();
    String text = this.activity.subtitleView.getText().toString() + count;
    SpannableString spannable = new SpannableString(text);
    ForegroundColorSpan countSpan = new ForegroundColorSpan(this.activity.getResources().getColor(R.color.follower_feed_count));
    spannable.setSpan(countSpan, prefixLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.activity.subtitleView.setText(spannable);
  }
}
