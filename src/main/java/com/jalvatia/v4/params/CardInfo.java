/*
 * Card-number reply with a return code and message, extending the BaseInfo timestamps.
 */
package com.jalvatia.v4.params;

import com.jalvatia.v4.model.BaseInfo;

public class CardInfo extends BaseInfo {
	/**
	 * 卡号
	 */
	public String cardNumber;

	/**
	 * 返回码
	 */
	public String errorCode;

	/**
	 * 错误（提示）信息
	 */
	public String message;

}
