/*
 * Keeps the register screen's two tabs in step with the pager. On page 0 the prev button gets the
 * first color and its tip shows; on any other page the colors swap and the next tip shows instead.
 * The scroll callbacks do nothing.
 */
package com.zalnera.androidphone.ui.login;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnera.androidphone.R;

class RegisterPageChangeListener implements ViewPager.OnPageChangeListener {
	final RegisterActivity activity;
	
	RegisterPageChangeListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// Only page 0 is tested, so page 1 and any later page share the else branch.
		if (position == 0) {
			activity.prevButton.setTextColor(Color.rgb(0x11, 0x6e, 0xd6));
			activity.nextButton.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			activity.findViewById(R.id.prev_tip).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.next_tip).setVisibility(View.INVISIBLE);
		} else {
			activity.prevButton.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			activity.nextButton.setTextColor(Color.rgb(0x11, 0x6e, 0xd6));
			activity.findViewById(R.id.prev_tip).setVisibility(View.INVISIBLE);
			activity.findViewById(R.id.next_tip).setVisibility(View.VISIBLE);
		}
	}

}
