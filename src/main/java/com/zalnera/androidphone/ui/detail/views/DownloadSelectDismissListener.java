/*
 * Closes the download selection view through its dismiss method when the close control is tapped.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.view.View;

class DownloadSelectDismissListener implements View.OnClickListener {
  	final DownloadSelectView selectView;

  	DownloadSelectDismissListener(DownloadSelectView selectView){
  		this.selectView=selectView;
  	}

	@Override
	public void onClick(View view) {
		selectView.dismiss();
		
	}

}
