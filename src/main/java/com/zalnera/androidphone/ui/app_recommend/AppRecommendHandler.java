/*
 * Applies load results to AppRecommendActivity on the thread whose looper the handler was created
 * on. Every message is dropped once the activity is finishing, and codes without a case do
 * nothing.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.SearchResult;

class AppRecommendHandler extends Handler {
    final AppRecommendActivity activity;
    
    AppRecommendHandler(AppRecommendActivity activity) {
       this.activity = activity; 
    }
    
		@Override
		public void handleMessage(Message msg) {
			if (activity.isFinishing()) {
				return;
			}
			switch (msg.what){
				// 10 and 17 only hide the loading view, 14 also shows a failure toast, and 15
				// takes the loaded list and refreshes it.
				case 10: {
					activity.loadingView.setVisibility(View.GONE);
					break;
				}
				case 14: {
					activity.loadingView.setVisibility(View.GONE);
					if (!activity.isFinishing()) {
						Toast.makeText(activity, activity.getString(R.string.app_data_loading_failed), Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case 15: {
					// obj must hold a SearchResult. appList is replaced by the whole result, while
					// only its results are appended to recommendList, before refreshList redraws.
					SearchResult result = (SearchResult) msg.obj;
					activity.appList = result;
					activity.recommendList.items.addAll(result.results);
					activity.refreshList();
					break;
				}
				case 17: {
					activity.loadingView.setVisibility(View.GONE);
					if (!activity.isFinishing()) {
					}
					break;
				}
			}
		}
}
