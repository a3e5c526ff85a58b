/*
 * Forwards each gallery selection change to the manual activity so its indicator dot follows the
 * selected page; losing the selection does nothing.
 */
package com.zalnera.androidphone.ui.manual;

import android.view.View;
import android.widget.AdapterView;

class ManualItemSelectListener implements AdapterView.OnItemSelectedListener {
	final UserManualAcitiviy owner;
	
	ManualItemSelectListener(UserManualAcitiviy owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		this.owner.selectPage(position);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
