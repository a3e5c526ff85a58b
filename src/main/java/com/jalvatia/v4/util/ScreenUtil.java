package com.jalvatia.v4.util;

import android.app.Activity;

/**
 * 屏幕工具类
 * <p>
 * 屏幕适配
 * 
 */
public class ScreenUtil {
	private static int screenWidth;

	/**
	 * 转换适配大小
	 * 
	 * @param number
	 *            原始大小
	 * @return 适配后的大小
	 */
	public static int scale(float number) {
		return (int) (screenWidth * number / 720);
	}

	/**
	 * 按当前activity设置全局宽
	 * 
	 * @param activity
	 *            当前Activity
	 */
	public static void initWidth(Activity activity) {
		screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
	}
}
