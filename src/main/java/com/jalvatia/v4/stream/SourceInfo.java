/*
 * A group of stream items that PlayInfo2 searches by id in mode "4"; its protocol goes into the
 * dashed play id.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class SourceInfo implements Serializable {

	public String protocol;
	public String domain;
	public int priority;
	public ArrayList<StreamItem> items = new ArrayList<StreamItem>();

	/** The same list as items. */
	public ArrayList<StreamItem> list = items;
	public int defaultFt;
	public String interval;
	public String delay;
}
