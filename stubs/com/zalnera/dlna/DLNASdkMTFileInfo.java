package com.zalnera.dlna;

/**
 * Stand-in for the DLNA SDK's phone-to-phone transfer state of one file.
 */
public class DLNASdkMTFileInfo {
	public int TransportState;
	public String TransportSpeed;
	public String TransportTotalSize;
	public String TransportReceiveSize;
}
