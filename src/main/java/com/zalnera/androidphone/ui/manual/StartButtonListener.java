/*
 * Sends start action 11 and opens StartupActivity for a result; on return the manual's
 * onActivityResult closes it with result 2.
 */
package com.zalnera.androidphone.ui.manual;

import android.content.Intent;
import android.view.View;

import com.drarelin.base.StartupActivity;

class StartButtonListener implements View.OnClickListener {
	final UserManualAcitiviy owner;
	
	StartButtonListener(UserManualAcitiviy owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		this.owner.reportAction(this.owner, 11);
		this.owner.startActivityForResult(new Intent(this.owner, StartupActivity.class), 0);
	}
}
