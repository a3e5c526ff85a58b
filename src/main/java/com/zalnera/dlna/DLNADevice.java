package com.zalnera.dlna;

/**
 * A device that DLNASdkService has seen, kept so a later DMC start can report it again.
 */
public class DLNADevice {
	public String uuid;
	public String name;
	public String image;
	public int devicetype;

	public DLNADevice(String uuid, String name, String image, int devicetype) {
		this.uuid = uuid;
		this.name = name;
		this.image = image;
		this.devicetype = devicetype;
	}
}
