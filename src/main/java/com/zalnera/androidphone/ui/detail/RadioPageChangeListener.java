/*
 * Keeps a row of radio tabs in step with a ViewPager. Selecting a page checks the radio button
 * whose id sits at that position in radioButtonIds.
 */
package com.zalnera.androidphone.ui.detail;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class RadioPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Index i holds the button id for page i, so the array needs at least as many entries as the
     * pager has pages.
     */
    final int[] radioButtonIds;

    final VirtualDetailActivity activity;

    RadioPageChangeListener(VirtualDetailActivity activity, int[] radioButtonIds) {
        this.activity = activity;
        this.radioButtonIds = radioButtonIds;
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) activity.findViewById(radioButtonIds[position])).setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
