/*
 * Plain data holder for one transfer entry. Name, index, timestamp and path are package-visible,
 * while title and subtitle are private and reached only through getTitle and setSubtitle.
 */
package com.zalnera.androidphone.ui.transfer;

public class TransferItem {
	String name;
	int index;
	long timestamp;

	public String getName() {
		return name;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String title;
	private String subtitle;
	String path;

	public String getTitle() {
		return title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
