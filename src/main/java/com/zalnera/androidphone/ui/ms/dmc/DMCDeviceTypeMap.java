/*
 * Maps a device type name to a numeric code held as a string; the table is filled once when the
 * class loads.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import java.util.HashMap;

/**
 * DMC设备类型
 */
public final class DMCDeviceTypeMap {

	/** 设备类型 */
	private static final HashMap<String, String> typeCodes = new HashMap<String, String>();

	static {
		typeCodes.put("PC", "0");
		typeCodes.put("IPAD", "1");
		typeCodes.put("IPHONE", "2");
		typeCodes.put("ANDROIDPAD", "3");
		typeCodes.put("ANDROIDPHONE", "4");
		typeCodes.put("ANDROIDTV", "5");
		typeCodes.put("WINDOWSPHONE7", "6");
		typeCodes.put("MACOS", "7");
		typeCodes.put("WINDOWSMETRO", "8");
		typeCodes.put("PPDONGLE", "9");
		typeCodes.put("STB", "10");
	}

	/**
	 * Lookup is exact and case-sensitive: "STB" gives "10", while "stb" or any unknown name gives
	 * null.
	 */
	public static String lookupTypeCode(String deviceType) {
		return typeCodes.get(deviceType);
	}
}
