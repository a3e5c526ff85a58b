/*
 * Serializable container that pairs a list of items of type T with three string fields; toString
 * prints all four for logging.
 */
package com.jalvatia.v4.xml;

import java.io.Serializable;
import java.util.ArrayList;

public class DataList<T> implements Serializable {
	public String appShow;
	public String modShow;
	public String locationCode;
	public ArrayList<T> dataList;

	@Override
	public String toString() {
		return "GCDataList [modShow=" + modShow + ", appShow=" + appShow
				+ ", dataList=" + dataList + ", locationCode=" + locationCode
				+ "]";
	}

}
