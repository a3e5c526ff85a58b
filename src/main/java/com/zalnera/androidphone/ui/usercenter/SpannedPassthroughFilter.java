package com.zalnera.androidphone.ui.usercenter;

import android.text.InputFilter;
import android.text.Spanned;

class SpannedPassthroughFilter
  implements InputFilter
{
  final PersonalDetailActivity activity;

  SpannedPassthroughFilter(PersonalDetailActivity paramPersonalDetailActivity)
  {
    this.activity = paramPersonalDetailActivity;
  }

  @Override
  public CharSequence filter(CharSequence paramCharSequence, int paramInt1, int paramInt2, Spanned paramSpanned, int paramInt3, int paramInt4)
  {
    // Returns the destination text being replaced, so every edit leaves the field unchanged:
    // typing "a" at 3 (dstart = dend = 3) inserts "".
    return paramSpanned.subSequence(paramInt3, paramInt4);
  }
}
