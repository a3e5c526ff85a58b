/*
 * Turns messages into progress-dialog calls on the OAuthActivity: what 0 shows the dialog and what
 * 1 dismisses it. Both are skipped once the activity is flagged cancelled, and other codes are
 * ignored.
 */
package com.zalnera.androidphone.ui.share;

import android.os.Handler;
import android.os.Message;

class OAuthHandler extends Handler {
    final OAuthActivity activity;
    
    OAuthHandler(OAuthActivity activity) {
	super();
	this.activity = activity;
    }

    public void handleMessage(Message message) {
	switch (message.what)
	{
	    default:
		break;
	    case 1:
		if(!activity.cancelled)
		this.activity.progressDialog.dismiss();
		break;
	    case 0:
		if(!activity.cancelled)
		this.activity.progressDialog.show();
		break;
	}
    }
}
