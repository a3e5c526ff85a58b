/*
 * Moves the activity's ViewPager, with smooth scrolling, to the page whose index is held in the
 * clicked view's tag.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.View;

class VirtualTabClickListener implements View.OnClickListener {

    final VirtualDetailActivity activity;

    VirtualTabClickListener(VirtualDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; any other type fails the cast.
        activity.viewPager.setCurrentItem((Integer) view.getTag(), true);
    }

}
