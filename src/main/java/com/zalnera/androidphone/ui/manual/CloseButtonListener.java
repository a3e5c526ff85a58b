/*
 * Closes the manual with result code 2, the same code the skip button and the return from the
 * startup screen use.
 */
package com.zalnera.androidphone.ui.manual;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
	final UserManualAcitiviy owner;
	
	CloseButtonListener(UserManualAcitiviy owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		this.owner.setResult(2);
		this.owner.finish();
	}
}
