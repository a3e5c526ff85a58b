package com.jalvatia.v4.params;

import com.jalvatia.v4.model.BaseInfo;

public class CardInfo extends BaseInfo {
	/**
	 * 卡号
	 */
	public String cardNumber;

}
