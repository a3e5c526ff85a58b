/*
 * Fetches series details by id off the UI thread and reports the outcome as a message code to the
 * activity's handler. Code 1000 means the data's vid matches and it has episodes; albumInfo is
 * stored first. Code 1001 means no data after two attempts, 1002 means no network, and 1003 means
 * data with a different vid or no episodes.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.ChannelData;

import java.lang.ref.WeakReference;

 class SeriesFetchThread extends Thread {

	
	/**
	 * Held weakly so the thread does not keep a closed activity alive.
	 */
	private WeakReference<DownloadSeriesSelectActivity> activityRef;
	private long seriesId;

	public SeriesFetchThread(DownloadSeriesSelectActivity wrapper,long seriesid){
		this.activityRef=new WeakReference<DownloadSeriesSelectActivity>(wrapper);
		this.seriesId=seriesid;
	}
	
	@Override
	public void run() {
		
		try {
			boolean isNetOk = AppHelper.getInstance().checkNetwork(activityRef.get());

			if (isNetOk) {
				ChannelData channelData = null;
				
				try {
					channelData = DataFacade.getInstance(activityRef.get())
							.getVideoDetailById(seriesId);
				} catch (Exception e) {
					AppLog.errorWithThrowable(e.toString(), e);
				}

				// One retry: a null or failed first fetch triggers a single identical second
				// request.
				if (channelData == null) {
					try {
						channelData = DataFacade
								.getInstance(activityRef.get())
								.getVideoDetailById(seriesId);
					} catch (Exception e) {
						AppLog.errorWithThrowable(e.toString(), e);
					}
				}

				if (channelData == null) {
					activityRef.get().handler.sendEmptyMessage(1001);
				}
				// 分集信息
				else if (seriesId == channelData.getVid()
						&& channelData.getEntries() != null
						&& !channelData.getEntries().isEmpty()) {
					
					// albumInfo is set before 1000 is sent, so the handler finds the data when it
					// runs.
					activityRef.get().albumInfo = channelData;
					activityRef.get().handler.sendEmptyMessage(1000);
					
				} else {
					if (channelData.getEntries() == null || channelData.getEntries().isEmpty()) {
						AppLog.error("分集信息不存在");
					}
					activityRef.get().handler.sendEmptyMessage(1003);
				}

			} else {
				activityRef.get().handler.sendEmptyMessage(1002);
			}

		} catch (Exception e) {
			// If the activity was collected, get() returns null. The resulting exception lands
			// here and is only logged.
			AppLog.errorWithThrowable(e.toString(), e);
		}

	}

}
