/*
 * Screen that shows a horizontal ProgressDialog for the update download started by
 * UpdateDownloader.runDownload. onCreate builds the dialog on a 0 to 100 scale, attaches a
 * ProgressCancelListener for this activity, and hides one internal text view. It then starts a
 * ProgressThread and gives it both the activity and the dialog.
 */
package com.zalnera.androidphone.update;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.gnb.R;

import java.lang.reflect.Field;

/**
 * 更新进度条，显示下载讲度
 */
public class UpdateProgressActivity extends BaseActivity {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ProgressDialog progressDialog = new ProgressDialog(this);
		
		progressDialog.setIcon(R.drawable.ic_launcher);
		progressDialog.setTitle(getString(R.string.app_name));
		progressDialog.setIndeterminate(false);
		progressDialog.setMessage(getString(R.string.download_msg));
		// The bar's maximum is 100, so whatever sets its progress works on a scale of 100.
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        try {
        	// Reflection reads ProgressDialog's private mProgressNumber view and makes it
        	// invisible, which keeps its space in the layout. If the field is missing or
        	// inaccessible, the exception is only logged and the dialog shows as it is.
        	Field f = ProgressDialog.class.getDeclaredField("mProgressNumber");
            f.setAccessible(true);
            TextView progressNumber = (TextView)f.get(progressDialog);
            if (progressNumber != null) {
            	progressNumber.setVisibility(View.INVISIBLE);
            }
        } catch (SecurityException e) {
        	AppLog.errorWithThrowable(e.toString(), e);
        } catch (NoSuchFieldException e) {
        	AppLog.errorWithThrowable(e.toString(), e);
        } catch (IllegalArgumentException e) {
        	AppLog.errorWithThrowable(e.toString(), e);
        } catch (IllegalAccessException e) {
        	AppLog.errorWithThrowable(e.toString(), e);
        }
		ProgressThread progressThread = new ProgressThread(this, progressDialog);
		progressThread.start();
		
	}

}
