package com.zalnera.androidphone.utils;

/**
 * 
 * 使用范例：
 * 	PaymentManager pm = new PaymentManager(activity, PayType.P_MOENY);
 * 	pm.pay(1);
 * 
 * 	PaymentManager pm = new PaymentManager(activity, PayType.VIP);
 * 	pm.pay(1);
 * 
 */
public enum PayType {
	/**
	 * PP币
	 */
	P_MOENY,
	/**
	 * 包月vip
	 */
	VIP
}
