/*
 * Security-level model adding a value and a message to BaseInfo.
 */
package com.jalvatia.v4.model;

public class SecurityInfo extends BaseInfo{
	
	/**
	 * 安全级别
	 */
	public String securityValue;
	

    public String message;
}
