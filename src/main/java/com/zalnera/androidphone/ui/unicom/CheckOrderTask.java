package com.zalnera.androidphone.ui.unicom;

import com.jalvatia.v4.unicom2.UnicomBilling;

import org.json.JSONObject;

class CheckOrderTask implements Runnable{

	final PayClickListener listener;
	
	CheckOrderTask(PayClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		try{
		// Runs on BackgroundExecutor, off the UI thread.
		String response = UnicomBilling.deleteMobileBinding(listener.activity.getApplicationContext());
		JSONObject responseJson = new JSONObject(response);
		boolean isOrdered = responseJson.getBoolean("result");
		if(isOrdered){
			// Every path sends exactly one of 9 or 10. A parse error or missing "result" key
			// counts as 10.
			listener.activity.handler.sendEmptyMessage(9);
		} else {
			listener.activity.handler.sendEmptyMessage(10);
		} } catch (Exception e){
			listener.activity.handler.sendEmptyMessage(10);
		}
	}

}
