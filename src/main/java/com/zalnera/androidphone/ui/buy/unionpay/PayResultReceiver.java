/*
 * Maps the result extra to one of three string resources and shows it in a PayResultDialog whose
 * only button uses DismissDialogListener.
 */
package com.zalnera.androidphone.ui.buy.unionpay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalnera.androidphone.R;

/**
 * Takes the UnionPay payment screen's result (its "pay_result" extra: "success", "fail" or
 * "cancel") and tells the user in a PayResultDialog.
 */
public class PayResultReceiver {

	private final Context context;

	public PayResultReceiver(Context context) {
		this.context = context;
	}

	public void onPayResult(Intent data) {
		String result = data == null ? null : data.getStringExtra("pay_result");
		int message;
		// The comparison ignores case and is called on the literal, so a null result does not
		// throw. Like any unknown value, a null result falls through to the failure message.
		if ("success".equalsIgnoreCase(result)) {
			message = R.string.unionpay_result_success;
		} else if ("cancel".equalsIgnoreCase(result)) {
			message = R.string.unionpay_result_cancel;
		} else {
			message = R.string.unionpay_result_fail;
		}
		PayResultDialog dialog = new PayResultDialog(this, context);
		dialog.setTitle(R.string.unionpay_result_title);
		dialog.setMessage(context.getString(message));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.confirm),
				new DismissDialogListener(this));
		dialog.show();
	}
}
