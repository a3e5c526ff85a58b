/*
 * Keeps the last ad for each key in two places: a map in memory and a serialized file, named after
 * the key, under the app's cache directory. saveAd writes to both. getAd answers from the map
 * first; otherwise it reads the file and puts the result in the map, so a file that was read
 * successfully is not read again.
 */
package com.jalvatia.v4.adrequest;

import android.content.Context;

import com.zalnera.android.util.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * 按广告位缓存最近一次的广告: 每个键一个文件, 放在应用的缓存目录下, 内存中也留一份.
 */
public class AdCache {

	private static AdCache instance;

	private final File dir;
	private final HashMap<String, AdItem> items = new HashMap<String, AdItem>();

	private AdCache(Context context) {
		dir = new File(context.getCacheDir(), "adcache");
	}

	public static synchronized AdCache getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context when there is one, so the singleton does not hold on
			// to an activity.
			instance = new AdCache(context.getApplicationContext() == null ? context : context.getApplicationContext());
		}
		return instance;
	}

	public synchronized void saveAd(AdItem item, String key) {
		if (key == null) {
			return;
		}
		// The map is updated before the file is written, so an ad whose write fails is still
		// served from memory.
		items.put(key, item);
		ObjectOutputStream out = null;
		try {
			dir.mkdirs();
			out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
			out.writeObject(item);
		} catch (Exception e) {
			AppLog.error(e.toString());
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public synchronized AdItem getAd(String key) {
		if (key == null) {
			return null;
		}
		if (items.containsKey(key)) {
			return items.get(key);
		}
		File file = new File(dir, key);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			AdItem item = (AdItem) in.readObject();
			items.put(key, item);
			return item;
		} catch (Exception e) {
			AppLog.error(e.toString());
			// A file that cannot be read or cast gives null and is left on disk.
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public AdItem getAdItem(String key) {
		return getAd(key);
	}
}
