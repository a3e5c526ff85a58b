package com.zalnera.androidphone.layout.template;

import android.view.View;

class VipItemClickListener2 implements android.view.View.OnClickListener {

	final VipItemTemplate template;
	
	VipItemClickListener2(VipItemTemplate tmp) {
		template = tmp;
	}

	public void onClick(View v) {
		// A click with no item listener set is ignored; data is read at click time.
		if(template.getItemListener()!=null)template.getItemListener().onItemClick(template.data);
	}
}
