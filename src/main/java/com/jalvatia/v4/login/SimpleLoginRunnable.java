package com.jalvatia.v4.login;

import android.app.Activity;

class SimpleLoginRunnable implements Runnable {
	
    final LoginBase owner;
    final Activity activity;
    final ThirdPartyUser request;
    final LoginCallback callback; 
    
    SimpleLoginRunnable(LoginBase owner,
            Activity activity,
            ThirdPartyUser request,
            LoginCallback callback) {
		this.owner = owner;
		this.activity = activity;
		this.request = request;
		this.callback = callback;
	}

	public void run() {
        owner.showDialog(activity);
        new ThirdPartyRegister(activity).register(request, callback, owner.progressDialog);
    }
}
