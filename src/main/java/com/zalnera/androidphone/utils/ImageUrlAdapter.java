/*
 * Rewrites image URLs to size variants chosen from the screen's total pixel count, which is
 * measured once at construction. A separate rewrite puts cp308 in place of the first path segment
 * after the host.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zalnera.android.util.AppLog;

/**
 * 图片地址转换
 * 
 */
public class ImageUrlAdapter {

	private int screenPixels;

	public ImageUrlAdapter(Context context) {
		screenPixels = screenPixelCount(context);
	}

	private int screenPixelCount(Context mContext) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		return dm.widthPixels * dm.heightPixels;
	}

	public String adaptUrl(String url) {
		if (TextUtils.isEmpty(url))
			return url;

		// The test uses indexOf > 0, so a marker at position 0 is ignored; the markers are checked
		// in this order and only the first match is rewritten.
		if (url.indexOf("sp96") > 0) {
			// At 153600 pixels or fewer, sp96 is kept. For example, 480x800 = 384000 becomes
			// sp120, and 1080x1920 = 2073600 becomes sp160.
			if (screenPixels > 153600) {
				if (screenPixels <= 384000) {  // 480 * 800
					url = url.replaceFirst("sp96", "sp120");
				} else if (screenPixels <= 518400) { // 720 * 720
					url = url.replaceFirst("sp96", "sp150");
				} else { // 1080*1920
					url = url.replaceFirst("sp96", "sp160");
				}
			}
		} else if (url.indexOf("cp120") > 0) {
			// cp120 becomes cp160 only at 518400 pixels or more; below that, the URL is returned
			// unchanged.
			if (screenPixels < 518400) {
				return url;
			}
			url = url.replaceFirst("cp120", "cp160");
		} else if (url.indexOf("_96X128.") > 0) {
			try {
				// Here the size folder is inserted after the host, and the bands match the sp96
				// branch, except that small screens get sp96.
				if (screenPixels < 153600) {
					url = url.replace("zalnera.cn/", "zalnera.cn/sp96/");
				} else if (screenPixels <= 384000) {  // 480 * 800
					url = url.replace("zalnera.cn/", "zalnera.cn/sp120/");
				} else if (screenPixels <= 518400) { // 720 * 720
					url = url.replace("zalnera.cn/", "zalnera.cn/sp150/");
				} else { // 1080*1920
					url = url.replace("zalnera.cn/", "zalnera.cn/sp160/"); 
				}
				url = url.replaceFirst("_96X128.", ".");
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
			}
		} else if (url.indexOf("sp120") > 0) {
			url = url.replaceFirst("sp120", "sp308");
		}

		return url;
	}
	
	public String toCp308Url(String url) {
		if (null == url) return null;
		
		final int len = url.length();
		final String urlProtocol = "//";
		final int urlPrexLen = urlProtocol.length();
		int index = url.indexOf(urlProtocol);
		if(index >= 0 && index <= len){
			String strTmpUrl = url.substring(index + urlPrexLen);
			if(null == strTmpUrl) return null;
			
			String[] listSeg = strTmpUrl.split("/");
			// the second path segment is replaced, so at least two are needed
			if(null == listSeg || listSeg.length <= 1) return url;
			
			String strLocalPath = listSeg[1];
			int segStart = index + urlPrexLen + listSeg[0].length() + 1;
			strTmpUrl = url.substring(0, segStart) + "cp308" + url.substring(segStart + strLocalPath.length());
			return strTmpUrl;
		}
		
		// A URL without // is returned unchanged.
		return url;
	}
}
