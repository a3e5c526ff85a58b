/*
 * Base model holding creation and update times as plain strings.
 */
package com.jalvatia.v4.model;

public class BaseInfo {
	
	/**
	 * 创建时间
	 */
	public String createTime;
	
	/**
	 * 更新时间
	 */
	public String updateTime;
	
}
