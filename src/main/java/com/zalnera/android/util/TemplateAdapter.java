package com.zalnera.android.util;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * BaseAdapter的模板类，使得子类需要写更少的代码.
 *
 * @param <T> item数据的类型.
 */
public abstract class TemplateAdapter<T> extends BaseAdapter {

	/** item View对应的数据list. */
	public List<T> items;

	/** list的item的数量，用于getCount(). */
	private int count;

	/**
	 * 构造函数.
	 * 
	 * @param items item对应的数据list
	 */
	public TemplateAdapter(List<T> items) {
		this.items = items;
	}

	/**
	 * 构造函数.
	 * @param array item对应的数据
	 */
	public TemplateAdapter(T[] array) {
		items = new ArrayList<T>();
		if (array != null) {
			Collections.addAll(items, array);
		}
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 返回当前数据的总条数.
	 * 
	 * @return 总条数
	 */
	@Override
	public int getCount() {
		if (count == 0)
			count = (items != null) ? items.size() : 0;
		return count;
	}

	/**
	 * 根据索引得到item的方法.
	 * 
	 * @param position 索引
	 * @return item对象
	 */
	@Override
	public Object getItem(int position) {
		return (items != null) ? items.get(position) : null;
	}

	/**
	 * 根据索引得到item的id的方法.
	 * 
	 * @param position 索引
	 * @return item对应的id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		setCount(items.size());
		super.notifyDataSetChanged();
	}
	
}
