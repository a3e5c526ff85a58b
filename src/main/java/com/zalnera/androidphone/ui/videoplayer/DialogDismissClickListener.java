/*
 * Closes the skip-ad dialog through the AdShowClickListener that built it, so adView.dialog must
 * already be set.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener{

	final AdShowClickListener outer;
	
	DialogDismissClickListener(AdShowClickListener outer) {
		this.outer = outer;
	}
	
    @Override
    public void onClick(View v) {
    	outer.adView.dialog.dismiss();
    }
    
}
