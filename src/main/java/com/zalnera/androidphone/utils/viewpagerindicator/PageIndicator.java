/*
 * Marker interface: an indicator is a ViewPager page-change listener with no extra methods.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

}
