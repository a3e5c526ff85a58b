/*
 * When the year dropdown popup closes, puts the plain arrow drawable back in the right-hand slot
 * of the fragment's date label, undoing the upward arrow set when the popup opened.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.widget.PopupWindow;

import com.zalnera.androidphone.R;

class DropdownDismissListener implements PopupWindow.OnDismissListener
{
    final TitleDropdownClickListener parent;
    
    DropdownDismissListener(TitleDropdownClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onDismiss()
    {
        parent.fragment.dateLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
    }
}
