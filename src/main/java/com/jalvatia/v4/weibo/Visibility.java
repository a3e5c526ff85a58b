package com.jalvatia.v4.weibo;

/**
 * 微博可见参数
 *
 */
public class Visibility {
	private int type;// 可见性
	private int listId;// 分组

	/**
	 * @param type
	 *            可见性
	 * @param listId
	 *            分组ID号
	 */
	public Visibility(int type,int listId) {
		this.type = type;
		this.listId = listId;
	}
}
