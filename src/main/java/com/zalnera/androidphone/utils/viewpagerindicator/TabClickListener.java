/*
 * Single-method callback that receives the index of a clicked tab.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

public interface TabClickListener {
	
    public void onTabClick(int tabIndex);
    
}
