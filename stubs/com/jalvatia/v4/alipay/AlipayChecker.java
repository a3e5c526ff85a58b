// Stand-in for the Alipay client check that the buy screens make before paying. There is no
// Alipay client on this machine, so neither a saved quick-pay authorisation nor a usable client
// is ever found, and the purchase screens stay unpaid.
package com.jalvatia.v4.alipay;

import android.content.Context;

public class AlipayChecker {

	private final Context context;

	public AlipayChecker(Context context) {
		this.context = context;
	}

	/** Whether the Alipay client can take a payment (installed, or its plug-in installed). */
	public boolean isAlipayReady() {
		return false;
	}

	/** Whether the user saved a quick-pay authorisation in the Alipay client. */
	public boolean isQuickPayAuthorized() {
		return false;
	}
}
