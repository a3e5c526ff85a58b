/*
 * Handles Alipay payment results for PurchaseOrderActivity, on the looper of the thread that built
 * it. For message code 1 it closes the progress dialog and parses the raw result string with
 * AlipayResult, then copies isPaid into the activity's paySuccess. When the payment went through
 * it calls LoginUtils.startWithDeviceType with "aphone" and finishes the activity with RESULT_OK.
 * Parse failures are logged, and the activity stays open.
 */
package com.zalnera.androidphone.ui.buy;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.alipay.AlipayResult;

class PayResultHandler extends Handler {
	final PurchaseOrderActivity activity;
	PayResultHandler(PurchaseOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			String strRet = (String)msg.obj;
			switch (msg.what) {
			case 1: {
				activity.dismissProgress();
				
				AppLog.error("_strRet:" + strRet);
				try
				{	
					// 截取memo字段，格式不符时抛出异常
					String memo = null;
					String key = "memo={";
					int start = strRet.indexOf(key);
					int	end = strRet.indexOf("};result=");
					// If "};result=" is missing, end is -1 and substring throws, so the result is
					// never parsed and paySuccess keeps its old value.
					memo = strRet.substring(start + key.length(), end);
					activity.dismissProgress();
					
					AlipayResult aliPayWapMsp = new AlipayResult(strRet);
					int retVal = aliPayWapMsp.getStatus();
					activity.paySuccess = aliPayWapMsp.isPaid();
					AppLog.error("_retVal: " + retVal);
					
					AppLog.error("_isPayOk: " + activity.paySuccess);
					
					if(activity.paySuccess){
						AppLog.error("支付成功");
						com.jalvatia.v4.login2.LoginUtils.startWithDeviceType(activity.getApplicationContext(), "aphone");
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					}
				}
				catch (Exception e)
				{
					AppLog.errorWithThrowable(e.toString(), e);
				}
			}
			break;
			
			}

			// Messages of any other code go straight to the default Handler processing.
			super.handleMessage(msg);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
}
