package com.jalvatia.v4.unicom;

/**
 * 
 * 联通流量
 *
 */
public class CardInfo {
	public String result;
	public String packageName;
	public String usedMb;
	public String unusedMb;
	public String usedMinutes;
	public String unusedMinutes;
	/** 接口返回的错误码、消息和卡号. */
	public String errorCode;
	public String message;
	public String cardNumber;
}
