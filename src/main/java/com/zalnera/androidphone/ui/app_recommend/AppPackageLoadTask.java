/*
 * Follows the same flow as AppIdLoadTask but looks the app up by package name through DataFacade.
 * onPreExecute shows the loading layout, doInBackground runs loadAppByPackage with the first
 * string, and onPostExecute hands the result to deliverResult on the UI thread. The activity is
 * reached through a WeakReference, so the task does not keep it alive.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.AppLog;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.stream.SoftDetail;

import java.lang.ref.WeakReference;

class AppPackageLoadTask extends AsyncTask {

	private WeakReference<AppRecommendDetailActivity> activityRef;
    
    public AppPackageLoadTask(AppRecommendDetailActivity activity) {
    	activityRef = new WeakReference<AppRecommendDetailActivity>(activity);
	}

	protected SoftDetail loadAppByPackage(String... pkgs) {
    	
    	String pkg=pkgs[0];
    	
    	if (pkg != null) {
			try {
				// The activity taken from the weak reference is passed as the DataFacade context,
				// and this call runs on the background thread.
				SoftDetail detail= DataFacade.getInstance(activityRef.get()).fetchSoftInfo(pkg);
				if(detail!=null){
					return detail;
				}
			} catch (Exception exception) {
				AppLog.errorWithThrowable(exception.toString(), exception);
			}
		}
    	
		return null;
    }

    protected void deliverResult(SoftDetail result) {
        super.onPostExecute(result);
        
        AppLog.error("onPostExecute");
        try {
        	activityRef.get().loadingLayout.setVisibility(View.GONE);
			
			if(result!=null){
				AppLog.error("onPostExecute"+"下载成功");
				activityRef.get().showAppDetail(result);
			}else{
				Toast.makeText(activityRef.get(), R.string.app_load_application_fail, Toast.LENGTH_SHORT).show();
				
				activityRef.get().contentLayout.setVisibility(View.GONE);
				activityRef.get().emptyScreenshotsView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);

		}
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadAppByPackage(((String[]) objects));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((SoftDetail) result);
    }
    

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        try {
        	activityRef.get().loadingLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
    }

}
