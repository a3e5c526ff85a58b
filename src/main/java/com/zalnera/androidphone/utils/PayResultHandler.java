/*
 * Handler for payment results posted by PaymentManager. What 1 closes the progress dialog and
 * opens PurchaseOrderActivity with the order. What 2 closes the dialog and shows a load-failure
 * toast, and 3 shows a no-network toast. Any other code throws.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.buy.PurchaseOrderActivity;

import java.io.Serializable;

class PayResultHandler extends Handler {

	private final Activity activity;
	private ProgressDialog progressDialog;
	
	public PayResultHandler(Activity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	private void dismissProgress(){
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				// Nulling the reference makes later calls skip the dismiss, so several messages
				// can each call this.
				this.progressDialog = null;
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
	
	private void showToast(int strid){
		// No toast is shown once the activity is finishing.
		if(activity.isFinishing()){
			return;
		}
		ToastUtils.showToast(activity,activity.getString(strid));
	}
	
	private void onPaySuccess(Message msg){
		dismissProgress();
		Bundle params = new Bundle();
		// The cast needs msg.obj to be Serializable or null; the order travels to
		// PurchaseOrderActivity under "pptv_order" with request code 0.
		params.putSerializable("pptv_order", (Serializable) msg.obj);
		ActivityNavigator.launchForResult(activity, PurchaseOrderActivity.class, 0, params);
	}
	
	private void showLoadFailed(){
		showToast(R.string.loading_failure);
	}
	
	private void showNoNetwork(){
		showToast(R.string.error_no_internet);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			onPaySuccess(msg);
			break;
		case 2:
			dismissProgress();
			showLoadFailed();
			break;
		case 3:
			showNoNetwork();
			break;
		default:
			// Any other what value throws a RuntimeException on the thread that handles this
			// message.
			throw new RuntimeException("只有加载成功和失败，或者没有网络选项");
		}
	}
}
