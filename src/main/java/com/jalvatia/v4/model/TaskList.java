package com.jalvatia.v4.model;

import java.util.ArrayList;

public class TaskList {
	
	/**
	 * 名称
	 */
	public String listName;
	
	/**
	 * 任务商品
	 */
	public ArrayList<TaskPolicy> items = new ArrayList<TaskPolicy>();
	
	/**
	 * 任务数量
	 */
	public int itemCount = 0;

    /** The same list as items. */
    public ArrayList<TaskPolicy> policies = items;
}
