/*
 * Opens the year dropdown when the fragment has at least two years: the date label arrow turns
 * upward and a grid popup lists the years, with DropdownItemListener handling a pick and
 * DropdownDismissListener restoring the arrow on close.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.androidphone.R;

class TitleDropdownClickListener implements View.OnClickListener
{
    final DetailSelectFragment fragment;
    
    TitleDropdownClickListener(DetailSelectFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        if (!fragment.yearList.isEmpty() && fragment.yearList.size() >= 2)
        {
            fragment.dateLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
            DetailPopups.createGridPopup(v, fragment.yearList, new DropdownItemListener(this)).setOnDismissListener(new DropdownDismissListener(this));
        }
    }
}
