/*
 * Runnable that carries a channel type and the value stored as amount into
 * PaymentManager.dispatchPayment, so that call runs on an executor thread.
 */
package com.zalnera.androidphone.utils;

class DispatchRunnable implements Runnable {
	final PaymentManager owner;
	final int type;
	final int amount;

	DispatchRunnable(PaymentManager owner, int type, int amount) {
		this.owner = owner;
		this.type = type;
		this.amount = amount;
	}

	@Override
	public void run() {
		owner.dispatchPayment(type, amount);
	}
}
