/*
 * AlertDialog on the given context that holds the PayResultReceiver it was built with.
 */
package com.zalnera.androidphone.ui.buy.unionpay;

import android.app.AlertDialog;
import android.content.Context;

class PayResultDialog extends AlertDialog {

	final PayResultReceiver receiver;

	PayResultDialog(PayResultReceiver receiver, Context context) {
		super(context);
		this.receiver = receiver;
	}

}
