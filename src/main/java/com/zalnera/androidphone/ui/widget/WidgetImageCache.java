/*
 * Stores widget images as files on external storage, one per image URL. Each file is named by the
 * URL-encoded URL inside a widget_image folder of the image cache directory. saveImage writes the
 * files, getCachedImageUri turns an existing one into a file Uri, and trimCache keeps the folder
 * small.
 */
package com.zalnera.androidphone.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class WidgetImageCache {

	private static final String cacheDir = StorageUtils.IMAGE_CACHE_DIR + "/widget_image/";

	public static Uri getCachedImageUri(String imgUrl, Context context) {
		Uri uri = null;
		File dir = null;
		File file = null;
		String state = Environment.getExternalStorageState();
		// Returns null for a null URL, a null context, unmounted storage, a missing file or an
		// encoding error.
		if ( imgUrl != null) {
			if (context != null && state.equals(Environment.MEDIA_MOUNTED)) {
				try {
					dir = new File(cacheDir + URLEncoder.encode(imgUrl, "UTF-8"));
					if (dir.exists()) {
						file = new File(dir.getPath());
						uri = Uri.fromFile(file);
					}
				} catch (Exception e) {
					AppLog.e(e.getMessage());
				}
			}
		}
		return uri;
	}

	/**
	 * 删除多余的缓存
	 */
	public static void trimCache() {
		try {
			File dir = new File(cacheDir);
			if (!dir.exists()) {
				return;
			}
			File[] files = dir.listFiles();
			// Nothing is removed until the folder holds more than 200 files.
			if (files == null || files.length <= 200) {
				return;
			}
			
			// 按时间生成TreeSet
			Map<Long, File> sortMap = new HashMap<Long, File>();
			TreeSet<Long> ts = new TreeSet<Long>();
			for (File file : files) {
				long time = file.lastModified();
				// Equal modification times are bumped by 1 ms so every file gets its own key in
				// the sorted set.
				while (sortMap.containsKey(time)) {
					time++;
				}
				sortMap.put(time, file);
				ts.add(time);
			}

			// 从最旧的开始删除，只保留最近的约120张图片
			int index = 0;
			for (Long last : ts) {
				// Deletes oldest first while index <= length - 120; with 250 files, indices 0 to
				// 130 go, deleting 131 and leaving 119.
				if (index > (files.length - 120)) {
					break;
				}
				sortMap.get(last).delete();
				index++;
			}

		} catch (Exception e) {
		}
	}
	
	public static void saveImage(String url, byte[] img, Context context) {
		if (!TextUtils.isEmpty(url) && img!=null) {
			String state = Environment.getExternalStorageState();
			if (context != null && state.equals(Environment.MEDIA_MOUNTED)) {
				File dir = new File(cacheDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				
				try {
					File file = new File(cacheDir + URLEncoder.encode(url, "UTF-8"));
					// A file already cached for the same URL is replaced.
					if (file.exists())
						file.delete() ;
					file.createNewFile() ;
					FileOutputStream fos = new FileOutputStream(file);
					try {
						fos.write(img) ;
						fos.flush() ;
					} finally {
						fos.close() ;
					}
				} catch (Exception e) {
					AppLog.e(e.getMessage());
				}
			}
		}
		return ;
	}
}
