/*
 * Switches the register pager to page 1, the mail registration layout, with a smooth scroll.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class ShowMailTabListener implements View.OnClickListener {
	final RegisterActivity activity;
	
	ShowMailTabListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.pager.setCurrentItem(1, true);
	}

}
