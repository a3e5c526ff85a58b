/*
 * Reads the size bits of the screen layout; large and xlarge give 2, while small, normal and
 * undefined give 1.
 */
package com.jalvatia.v4.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 设备类型: 1为手机, 2为平板 (屏幕尺寸为large及以上).
 */
public class DeviceUtil {

	public static int getDeviceType(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
	}
}
