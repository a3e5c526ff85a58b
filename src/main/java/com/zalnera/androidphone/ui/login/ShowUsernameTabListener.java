/*
 * Switches the register pager back to page 0, the username layout, with a smooth scroll.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class ShowUsernameTabListener implements View.OnClickListener {
	final RegisterActivity activity;
	
	ShowUsernameTabListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.pager.setCurrentItem(0, true);
	}

}
