/*
 * Scales sizes from a 720-pixel-wide design to the screen width cached by initWidth, reads the
 * current width, and answers type and category checks by number.
 */
package com.jalvatia.v4.util;

import android.app.Activity;
import android.util.DisplayMetrics;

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
		// With a 1080-pixel screen, 100 becomes 1080*100/720 = 150; before initWidth runs the
		// width is 0, so every result is 0.
		return (int) (screenWidth * number / 720);
	}

	/**
	 * 按当前activity设置全局宽
	 * 
	 * @param activity
	 *            当前Activity
	 */
	public static void initWidth(Activity activity) {
		// Cached once; a later change in width is not seen until this is called again.
		screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
	}

	/** 按720宽的设计稿换算的像素数, 同 scale. */
	public static int toPixels(float number) {
		return scale(number);
	}

	/** 直播详情页所用的分类id */
	public static final String cid = "100";

	/** 当前屏幕宽度(像素) */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/** 当前屏幕宽度的像素数 */
	public static int screenPixelCount(Activity activity) {
		return getScreenWidth(activity);
	}

	/** 电视剧(2)和动漫(3)是剧集类型 */
	public static boolean isSeriesType(int type) {
		return type == 2 || type == 3;
	}

	/** 电影、电视剧、动漫(1-3)用竖版海报，其余类型用宽版 */
	public static boolean useWideCover(int type) {
		// Type 0 or 4 gives true, type 2 gives false.
		return type < 1 || type > 3;
	}

	/** 电影、电视剧、动漫(1-3)的分类列表按宫格显示 */
	public static boolean isGridCategory(int categoryId) {
		return categoryId >= 1 && categoryId <= 3;
	}
}
