/*
 * Single-method callback that receives the selected page's position.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

public interface PageSelectionListener {
    void onPageSelected(int pos);
}
