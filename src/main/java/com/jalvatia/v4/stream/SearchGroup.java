/*
 * Collects ChannelData results under a group id. getGroupItems and getItems both return the list
 * that addChannel appends to, in call order.
 */
package com.jalvatia.v4.stream;

import java.util.ArrayList;

public class SearchGroup {

	private ArrayList<ChannelData> groupItems = new ArrayList<ChannelData>();
	private int groupId;
	
	public ArrayList<ChannelData> getGroupItems() {
		return groupItems;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public void addChannel(ChannelData item) {
		groupItems.add(item);
	}

	public ArrayList<ChannelData> getItems() {
		return groupItems;
	}
}
