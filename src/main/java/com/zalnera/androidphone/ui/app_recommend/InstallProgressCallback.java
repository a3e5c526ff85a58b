/*
 * Redraws the must-install list whenever a download started by MustInstallClickListener reports
 * progress. The refresh is skipped while the activity has no list adapter.
 */
package com.zalnera.androidphone.ui.app_recommend;

import com.zalnera.androidphone.ui.download.extend.DownloadCallback;

class InstallProgressCallback extends DownloadCallback {
  final MustInstallClickListener outer;
  InstallProgressCallback(MustInstallClickListener outer){
	  this.outer = outer;
  }
  
  @Override
  public void onProgressChanged(int progress) {
	if (outer.activity.listAdapter != null) {
		outer.activity.listAdapter.notifyDataSetChanged();
	}
  }
  
  
}
