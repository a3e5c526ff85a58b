package com.zalnera.androidphone.ui.unicom;

import android.content.DialogInterface;

/**
 * Confirming the Shanghai Unicom order starts the purchase check; UnicomHandler gets 7 or 8 and
 * clears orderThread again.
 */
class OrderConfirmListener implements DialogInterface.OnClickListener {
	final UnicomActivity activity;

	OrderConfirmListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.orderThread == null) {
			activity.orderThread = new PurchaseThread(activity);
			activity.orderThread.start();
		}
	}
}
