/*
 * Serves a fixed fragment list to a ViewPager and names its pages from a fixed three-entry title
 * table.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PrivilegePagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by position independently of the fragment list; positions 0 to 2 have titles, and
     * any higher position throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = { "VIP购买", "我的P币", "联通套餐" };
    private final List<Fragment> fragments;
    
    public PrivilegePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is held as given, so the page count follows whatever list the caller passed.
        this.fragments = fragments;
    }
    
    @Override
    public int getCount() {
        return fragments.size();
    }
    
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
    
}
