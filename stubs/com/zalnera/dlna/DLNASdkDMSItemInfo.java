package com.zalnera.dlna;

/**
 * Stand-in for the DLNA SDK's media-server item (a folder or file that Browse returns).
 */
public class DLNASdkDMSItemInfo {
	public String objectId;
	public String parentObjectId;
	public String titleName;
	public boolean isDirectory;
	public long fileSize;
	public String downloadUrl;
}
