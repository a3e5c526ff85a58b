/*
 * Opens DownloadListActivity from the detail activity when the status area's button is tapped; the
 * intent carries a select action string.
 */
package com.zalnera.androidphone.ui.detail.views;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.download.DownloadListActivity;

class DownloadListOpenListener implements View.OnClickListener {
  	final DownloadSelectView selectView;

  	DownloadListOpenListener(DownloadSelectView selectView){
  		this.selectView=selectView;
  	}

	@Override
	public void onClick(View view) {
		
		Intent intent = new Intent(selectView.activity, DownloadListActivity.class);
		intent.setAction("com.zalnera.androidphone.gnb.ACTION_SELECT");
		selectView.activity.startActivity(intent);
		
	}

}
