/*
 * Input filter that blocks every edit by returning the destination span being replaced, which
 * keeps the old text. Typing inserts nothing, and deleting puts the removed characters back.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.text.InputFilter;
import android.text.Spanned;

class SpannedPassthroughFilter
  implements InputFilter
{
  final PersonalDetailActivity activity;

  SpannedPassthroughFilter(PersonalDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    return dest.subSequence(dstart, dend);
  }
}
