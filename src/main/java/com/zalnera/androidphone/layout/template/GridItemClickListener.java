/*
 * Click handler fixed to one list item; a tap passes that item, not the whole grid data, to the
 * grid template's report method.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;

import com.jalvatia.v4.model.ListItem;

class GridItemClickListener implements View.OnClickListener {
	final GridTemplate owner;
	final ListItem item;

	GridItemClickListener(GridTemplate owner, ListItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		owner.report(item);
	}
}
