/*
 * Public path and removable flag of one storage volume, filled by StoragePathUtil.
 */
package com.zalnera.androidphone.utils;

public class StorageInfo {

	public StorageInfo(String path, boolean removable) {
		this.path = path;
		this.removable = removable;
	}

	public String path;
	public boolean removable;
}
