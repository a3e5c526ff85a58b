/*
 * A package-private holder for one file's details, filled by FileInfoBuilder; from outside the
 * package only status and finished can be read.
 */
package com.jalvatia.v4.response;

public class FileInfo {
	String fileName;
	int status;
	String feature;
	int fileId;
	long fileSize;
	long channelId;
	String downloadUrl;
	int finished;
	String md5;
	String images;
	String defaultImage;
	public int getStatus() {
		return status;
	}
	public int getFinished() {
		return finished;
	}
	
}
