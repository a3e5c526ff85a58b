/*
 * Opens the detail screen for a tapped tag: the view's tag, parsed by NumberUtil as a long, is the
 * id passed to startDetailActivity with code 28; a parsed value of 0 does nothing.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.android.util.NumberUtil;

class SerialTagClickListener implements View.OnClickListener
{
    final DetailSelectFragment fragment;
    
    SerialTagClickListener(DetailSelectFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        long tvodId = NumberUtil.parseLong("" + v.getTag());
        if (tvodId != 0)
        {
            fragment.startDetailActivity(tvodId, 28);
        }
    }
}
