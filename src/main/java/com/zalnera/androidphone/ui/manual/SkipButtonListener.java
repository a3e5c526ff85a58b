/*
 * Sends skip action 12 to the stats endpoint, then closes the manual with result 2.
 */
package com.zalnera.androidphone.ui.manual;

import android.view.View;

class SkipButtonListener implements View.OnClickListener {
	final UserManualAcitiviy owner;
	
	SkipButtonListener(UserManualAcitiviy owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		this.owner.reportAction(this.owner, 12);
		this.owner.setResult(2);
		this.owner.finish();
	}
}
