/*
 * Callback that receives the clicked View; AdPresenter passes it to its ad view.
 */
package com.jalvatia.v4.adlistener;

import android.view.View;

public interface ViewClickListener {
	
	void onViewClicked(View screen);
}
