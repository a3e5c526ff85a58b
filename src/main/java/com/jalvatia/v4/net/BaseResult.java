package com.jalvatia.v4.net;

/**
 * The errorCode and message that every passport reply carries; "0" is success.
 */
public class BaseResult {

	public String errorCode;

	public String message;
}
