/*
 * Handles a pick in the year dropdown: the chosen entry of the fragment's year list becomes the
 * date label text and is passed to showMonths, so the label and the month choices stay in step.
 */
package com.zalnera.androidphone.ui.detail.layout;

class DropdownItemListener implements ItemSelectListener
{
    final TitleDropdownClickListener parent;
    
    DropdownItemListener(TitleDropdownClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onItemSelected(int position)
    {
        parent.fragment.dateLabel.setText((CharSequence) parent.fragment.yearList.get(position));
        parent.fragment.showMonths(parent.fragment.yearList.get(position));
    }
}
