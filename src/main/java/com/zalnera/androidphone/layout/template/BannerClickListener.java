/*
 * Click handler that passes the owning banner template's whole data set to its report method,
 * whatever view was tapped.
 */
package com.zalnera.androidphone.layout.template;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
	final BannerTemplate template;

	BannerClickListener(BannerTemplate template) {
		this.template = template;
	}

	@Override
	public void onClick(View v) {
		template.report(template.dataSet);
	}

}
