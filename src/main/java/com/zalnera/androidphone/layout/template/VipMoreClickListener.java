package com.zalnera.androidphone.layout.template;

import android.view.View;

class VipMoreClickListener implements android.view.View.OnClickListener {

	final VipItemTemplate template;
	
	VipMoreClickListener(VipItemTemplate tmp) {
		template = tmp;
	}

	public void onClick(View v) {
		// A click with no callback set is ignored; data is read at click time.
		if(template.getCallback()!=null)template.getCallback().onDataSet(template.data);
	}
}
