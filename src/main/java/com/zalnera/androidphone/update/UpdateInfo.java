/*
 * Holds one update entry parsed by fetchUpdateList. It applies when the installed version code
 * lies within minVersionCode..maxVersionCode inclusive. The channel lists stay null when the
 * server omits them, and unknown model values are rewritten to MODEL_SOFT by the selection
 * methods.
 */
package com.zalnera.androidphone.update;

import java.io.Serializable;
import java.util.ArrayList;

public class UpdateInfo implements Serializable {

	public int distVersionCode;
	public int minVersionCode;
	public int maxVersionCode;
	public String distVersionName;
	public String url;
	public String description;
	public ArrayList<String> whiteChannels;
	public ArrayList<String> blackChannels;
	public int model;

	public static final int MODEL_MUST = 3; // 强制升级
	public static final int MODEL_SOFT = 1; // 软升级
	public static final int MODEL_SILENCE = 2; // 静默升级

	@Override
	public String toString() {
		return "UpdateInfo [distVersionCode=" + distVersionCode
				+ ", minVersionCode=" + minVersionCode + ", maxVersionCode="
				+ maxVersionCode + ", distVersionName=" + distVersionName
				+ ", url=" + url + ", description=" + description
				+ ", whiteChannels=" + whiteChannels + ", blackChannels="
				+ blackChannels + ", model=" + model + "]";
	}

}
