/*
 * Restyles a category toggle button when its checked state changes, picking the checked or
 * unchecked thumb background from the owning template's resources; no other state is touched.
 */
package com.zalnera.androidphone.layout.template;

import android.widget.CompoundButton;

import com.zalnera.androidphone.R;

class CategoryCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final CategoryFilterTemplate owner;

	CategoryCheckChangeListener(CategoryFilterTemplate template) {
		this.owner = template;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			button.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.switch_thumb_bg));
		} else {
			button.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.switch_thumb_bg_nor));
		}
	}

}
