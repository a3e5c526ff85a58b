/*
 * Click listener created for one AdView, which it keeps in a final field.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class AdViewClickListener2 implements View.OnClickListener {
	final AdView adView;
	AdViewClickListener2(AdView adView) {
		this.adView = adView;
	}
	@Override
	public void onClick(View v) {

	}
}
