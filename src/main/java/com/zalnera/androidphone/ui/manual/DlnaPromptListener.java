/*
 * Writes the inverse of the checkbox state to the DLNA prompt flag, so checking the box disables
 * the prompt.
 */
package com.zalnera.androidphone.ui.manual;

import android.widget.CompoundButton;

class DlnaPromptListener implements CompoundButton.OnCheckedChangeListener {
	final DLNAManualAcitiviy owner;
	
	DlnaPromptListener(DLNAManualAcitiviy owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		DLNAManualAcitiviy.setPromptEnabled(this.owner, Boolean.valueOf(!isChecked));
	}
}
