/*
 * Time-window model adding start, end and message strings to BaseInfo.
 */
package com.jalvatia.v4.model;

public class TimedInfo extends BaseInfo{
	
	/**
	 * 时长
	 */
	public String startValue;
	
	/**
	 * 截至时间
	 */
	public String endValue;
	
	

    public String message;
}
