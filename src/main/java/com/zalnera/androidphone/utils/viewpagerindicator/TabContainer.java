package com.zalnera.androidphone.utils.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row that holds an indicator's tabs, styled by the theme attribute it is given.
 */
class TabContainer extends LinearLayout {

	TabContainer(Context context, int defStyleAttr) {
		super(context, null, defStyleAttr);
	}
}
