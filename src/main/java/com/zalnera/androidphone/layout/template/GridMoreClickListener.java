/*
 * A tap on the grid's more control reports the grid template's whole data set.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;

class GridMoreClickListener implements View.OnClickListener {
	final GridTemplate owner;

	GridMoreClickListener(GridTemplate owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.report(owner.data);
	}

}
