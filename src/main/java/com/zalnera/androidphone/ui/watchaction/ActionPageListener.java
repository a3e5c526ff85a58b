/*
 * Names ViewPager's page change listener in this package, adding no methods.
 */
package com.zalnera.androidphone.ui.watchaction;

import android.support.v4.view.ViewPager;

public interface ActionPageListener extends ViewPager.OnPageChangeListener {
}
