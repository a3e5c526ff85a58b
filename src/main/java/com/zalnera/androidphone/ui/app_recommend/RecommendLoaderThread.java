/*
 * Background loader for the recommend screen. run fetches the ad list of type "6", filters it with
 * AppHelper, reports the ids of the apps shown and posts the list or a failure message to the
 * activity's handler. If it is not cancelled at the start, it then posts message 10. The activity
 * is held only through a weak reference, so a running load does not keep it from being collected.
 */
package com.zalnera.androidphone.ui.app_recommend;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.install.AppInstaller;
import com.jalvatia.v4.stream.SearchResult;
import com.jalvatia.v4.stream.SoftDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
* 下载列表入口
*/
	class RecommendLoaderThread extends Thread {
		
		/**
		 * 是否取消
		 */
		boolean cancelled = false;
		
		/**
		 * 弱引用activity
		 */
		private final WeakReference<AppRecommendActivity> activityRef;
		
		/**
		 * 构造
		 */
		public RecommendLoaderThread(AppRecommendActivity activity) {
		 activityRef = new WeakReference<AppRecommendActivity>(activity);
		}
		
		/**
		 * Fetches one ad list of the given type, filters it, reports the ids of the apps shown,
		 * then hands them to the handler, which appends them to the activity's list on the UI thread.
		 */
		private void loadList(String type) {
			
			// If the fetch throws, the error is only logged, and this fresh instance is what the
			// check below inspects.
			SearchResult adList = new SearchResult();
			if(cancelled) return;
			try {
				adList = DataFacade.getInstance(activityRef.get()).fetchAdInfo(activityRef.get(), DataFacade
						.getChannelId(), "aphone", type, true);
		    }catch (Exception e) {
				AppLog.error(e.toString());
			}
			
			// This is checked again after the network call, which can be slow, so a load cancelled
			// meanwhile posts no list.
			if(cancelled) return;
			
		    // A null or empty result posts message 14 instead of a list.
		    if (adList == null ||adList.results.isEmpty() ) {
				AppLog.error( "download gameListItemList fail");

				activityRef.get().handler.sendEmptyMessage(14);
		    } else {
		    	 AppLog.error("origin list size:" + adList.results.size());
				// The origin size is logged before filtering, so the log shows the unfiltered
				// count, while the ids reported and posted are those left after filtering.
				adList = AppHelper.filterPackages(activityRef.get(), adList, false, false);
				ArrayList<SoftDetail> items = adList.results;
					        	
				// Builds a comma-separated id list: ids 11, 12 and 13 give "11,12,13". The
				// separator goes before every item but the first, so there is no trailing comma.
				StringBuffer buffer = new StringBuffer();
				for(int i = 0; i < items.size(); i++) {
					if (i > 0) {
						buffer.append(",");
					}
					buffer.append(items.get(i).getAppId());
				}
				AppInstaller.reportAction(activityRef.get(), "show", adList.getPosition(), buffer.toString());
							

				// Message 15 carries the filtered SearchResult in obj to the activity's handler.
				activityRef.get().handler.obtainMessage(15, adList).sendToTarget();
		       
		    }
		}
		
		@Override
		public void run() {
			
			if(cancelled) return;
			
			try {
				// Errors thrown while loading are logged, so they do not stop message 10 from
				// being sent.
				loadList("6");						
			} catch (Exception e) {
				AppLog.error(e.toString());
			}
			activityRef.get().handler.sendEmptyMessage(10);
		  
		}
	}
