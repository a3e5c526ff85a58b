// Stand-in for the Getui increment SDK's pushed-download record (com.igexin.increment.data.NotificationInfo).
package com.igexin.increment.data;

public class NotificationInfo {

	private String callback;

	/** The URL to call when the download has finished, or null. */
	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}
}
