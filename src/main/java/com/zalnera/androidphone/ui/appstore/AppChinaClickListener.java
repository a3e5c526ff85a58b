/*
 * Click handler for one app row in the list. A row whose download record is in the finished state
 * opens or installs the stored file; any other row starts a download whose status changes refresh
 * the row's adapter through AdapterRefreshCallback.
 */
package com.zalnera.androidphone.ui.appstore;

import android.view.View;

import com.zalnera.androidphone.ui.download.provider.DownloadInfo;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.install.DownloadRequest;
import com.jalvatia.v4.stream.DownloadItem;

class AppChinaClickListener implements View.OnClickListener {

	final AppChinaListAdapter adapter;
	final DownloadInfo task;
	final DownloadItem info;
	
	AppChinaClickListener(AppChinaListAdapter adapter, DownloadInfo task, DownloadItem info) {
		this.adapter = adapter;
		this.task = task;
		this.info = info;
	}
	@Override
	public void onClick(View v) {
		// A null task means there is no download record yet, so only an existing record whose
		// control equals 3 opens the file at dataPath.
		if(task!=null && task.control==3) {
			AppInstaller.openOrInstall(adapter.context, task.dataPath, "");
		} else {
			AppInstaller.startDownload(adapter.context, info);
			AppInstaller.startDownloadRequest(adapter.context, new DownloadRequest().setItem(info).setCallback(new AdapterRefreshCallback(this)));
		}
	}

}
