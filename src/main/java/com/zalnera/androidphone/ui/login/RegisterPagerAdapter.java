/*
 * Supplies the register pager's two pages: the username layout at 0, also kept on the activity as
 * usernameLayout, and a new MailRegLayout at 1. Each page view is itself the key object, so
 * isViewFromObject compares by identity.
 */
package com.zalnera.androidphone.ui.login;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class RegisterPagerAdapter extends PagerAdapter {
	final RegisterActivity activity;
	
	RegisterPagerAdapter(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager viewPager = (ViewPager) container;
		View view = (View) object;
		
		viewPager.removeView(view);
	}

	@Override
	public int getCount() {
		// Must match the branches in instantiateItem; a position without a branch would add a null
		// view.
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout view = null;
		
		if (position == 0) {
			activity.usernameLayout = new UsernameRegLayout(activity, activity);
			view = activity.usernameLayout;
		} else if (position == 1) {
			view = new MailRegLayout(activity, activity);
		}
		
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
