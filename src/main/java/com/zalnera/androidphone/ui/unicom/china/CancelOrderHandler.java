/*
 * Turns CancelOrderThread's result codes into UI on the thread that created the activity: 1 is a
 * successful cancel, 0 a failed one, and 2 only makes the web view visible.
 */
package com.zalnera.androidphone.ui.unicom.china;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import com.zalnera.androidphone.R;

class CancelOrderHandler extends Handler {
	final ChinaUnicomCancelOrderActivity activity;

	CancelOrderHandler(ChinaUnicomCancelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Nothing happens once the activity is finishing. Clearing cancelOrderThread first lets a
		// later showHtml call start a new attempt.
		if (!activity.isFinishing()) {
			activity.cancelOrderThread = null;
			activity.hideProgress();
			if (msg.what == 1) {
				Toast.makeText(activity, R.string.unicom_cancel_order_success, Toast.LENGTH_LONG).show();
				// -1 is Activity.RESULT_OK, which tells the caller the order was cancelled.
				activity.setResult(-1);
				activity.finish();
			} else if (msg.what == 0) {
				Toast.makeText(activity, R.string.unicom_cancel_order_failed, Toast.LENGTH_LONG).show();
				activity.finish();
			}else if(msg.what == 2) {
				activity.webView.setVisibility(View.VISIBLE);
			}
		}
	}
}
