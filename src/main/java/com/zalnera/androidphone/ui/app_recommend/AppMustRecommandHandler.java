/*
 * Applies UI updates for AppMustRecommandActivity on the thread whose looper it was created with.
 * It dispatches on Message.what to hide the loading view, show an error toast, refresh the
 * horizontal grid or append the next page of the list.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.R;

/**
 * 必备应用ui-update 
 *
 */
class AppMustRecommandHandler extends Handler {

	final AppMustRecommandActivity activity;
	
	AppMustRecommandHandler(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	final static int HANDLER_ERROR=4;
	final static int HANDLER_MORE_DATA = 100;
	final static int HANDLER_FINISH_MORE_DATA = 0;
	final static int HANDLER_INTERNET_ERROR=7;

	@Override
	public void handleMessage(Message msg) {
        // Messages that arrive after the activity starts finishing are dropped, so no view or
        // toast is touched then.
        if(activity.isFinishing()) return ;
        
		switch (msg.what) {
		case HANDLER_ERROR:
			activity.loadingView.setVisibility(View.GONE);
			if(!activity.isFinishing()){
				Toast.makeText(activity, activity.getString(R.string.appload_fail_message), Toast.LENGTH_SHORT).show();
			}
			break;
			
		// A network failure only hides the loading view; no message is shown.
		case HANDLER_INTERNET_ERROR:
			activity.loadingView.setVisibility(View.GONE);

			if(!activity.isFinishing()){
			}
			
			break;
			
			
		case HANDLER_FINISH_MORE_DATA:
			activity.loadingView.setVisibility(View.GONE);
			break;
			
		case 6:
			activity.refreshGridView();
			break;
			
		case HANDLER_MORE_DATA:
			activity.loadNextPage();
			break;
			
		// Shows the footer and the list, then appends the first or next 25-app page.
		case 5:

				activity.footerView.setVisibility(View.VISIBLE);
				activity.refreshListView();
				activity.loadNextPage();
			break;
		default:
			break;
		}

	}
}
