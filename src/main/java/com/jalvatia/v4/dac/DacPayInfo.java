/*
 * Purchase report: base fields copied from the given base, plus the pay type, account and amount.
 */
package com.jalvatia.v4.dac;

/**
 * 订购上报: 订购类型, 订购的账号和金额(元).
 */
public class DacPayInfo extends DacBaseInfo {
	public String payType;
	public String account;
	public double amount;

	public DacPayInfo(DacBaseInfo base) {
		super(base);
	}
}
