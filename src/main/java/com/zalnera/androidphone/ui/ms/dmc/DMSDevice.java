package com.zalnera.androidphone.ui.ms.dmc;

import java.io.Serializable;

/**
 * A DLNA device found on the network: a media server, or (as RenderDevice) a render target.
 * Screens pass it between activities as a serializable extra.
 */
public class DMSDevice implements Serializable {
	public String uuid;
	public String name;
	/** Logo url or address the SDK reported. */
	public String image;
	/** 11 render device, 12 media server, 13 remote download client. */
	public int deviceType;
	/** Transfer peer state; 14 for a newly found sender peer. */
	public int status;

	public DMSDevice() {}

	public DMSDevice(String uuid, String name) {
		this.uuid = uuid;
		this.name = name;
	}

	public DMSDevice(String uuid, String name, String image) {
		this(uuid, name);
		this.image = image;
	}
}
