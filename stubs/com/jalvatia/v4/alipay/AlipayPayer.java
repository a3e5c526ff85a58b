// Stand-in for the Alipay secure payer that hands an order to the Alipay client and later posts
// the client's result string to the caller's handler. No Alipay client can be reached here, so the
// order is never submitted: pay answers false and no result is posted, which leaves the order
// unpaid.
package com.jalvatia.v4.alipay;

import android.app.Activity;
import android.os.Handler;

public class AlipayPayer {

	/**
	 * Submits orderInfo (the signed order string); the client's answer would arrive as message
	 * what on handler. payMode 1 asks for quick pay, 0 for the normal cashier.
	 *
	 * @return whether the order was handed to the client
	 */
	public boolean pay(String orderInfo, Handler handler, int what, Activity activity, int payMode) {
		return false;
	}
}
