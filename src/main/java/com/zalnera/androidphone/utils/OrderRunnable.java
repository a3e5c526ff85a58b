/*
 * Runnable that, for type 1, calls PaymentManager.payOrderByType on the stored order; other types
 * do nothing. Any exception is reported as result 2.
 */
package com.zalnera.androidphone.utils;

import com.jalvatia.v4.stream.AdPrice;

class OrderRunnable implements Runnable {
	final PaymentManager owner;
	final int type;
	final AdPrice order;

	OrderRunnable(PaymentManager owner, int type, AdPrice order) {
		this.owner = owner;
		this.type = type;
		this.order = order;
	}

	@Override
	public void run() {
		try {
			switch (type) {
			case 1:
				owner.payOrderByType(this.order);
				break;
			}
		} catch (Exception e) {
			owner.sendResult(2, null);
		}
	}
}
