/*
 * Plain holder of four public, mutable string fields with no logic.
 */
package com.jalvatia.v4.unicom;

/**
 * 
 * 联通状态
 *
 */
public class StatusInfo {
	
	public String code;
    public String title;
    public String value;
    public String message;
    
}
