/*
 * One numbered status: ChannelData reads its state under key 129 and its comma-separated values
 * under key 219.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

/**
 * 内容状态
 *
 */
public class ItemStatus implements Serializable {

	/**
	 * 状态类型
	 */
	public int code;

	/**
	 * 状态值
	 */
	public String values;

	public int state;

}
