// Stand-in for the Getui push SDK's download record (com.igexin.download.DownloadInfo).
package com.igexin.download;

public class DownloadInfo {

	/** status: 192 running, 193 paused, 200 done, other values failed. */
	public static final int STATUS_RUNNING = 192, STATUS_PAUSED = 193, STATUS_SUCCESS = 200;
	/** control: 1 paused by the user. */
	public static final int CONTROL_PAUSED = 1;

	public int id;
	public String title;
	public String filePath;
	public int status;
	public int control;
	public long currentBytes;
	public long totalBytes;
	public boolean notified;
	public boolean notificationCancelled;

	/** Refreshes currentBytes from the file on disk. */
	public void update() {
		if (filePath != null) {
			java.io.File file = new java.io.File(filePath);
			if (file.exists()) {
				currentBytes = file.length();
			}
		}
	}
}
