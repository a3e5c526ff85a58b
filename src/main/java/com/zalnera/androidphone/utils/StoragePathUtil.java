/*
 * Picks an app directory on removable storage. getStoragePath gets the volume list from
 * getStorageVolumes, creates the Android/data/com.zalnera.androidphone.gnb path under each
 * removable volume, and returns the first one that exists. If there are volumes but none is usable
 * it returns "internal", and with no volumes or no external files dir it returns null.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.util.AppLog;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class StoragePathUtil {
	public static String getStoragePath(Context context) {
		if (context == null)
			return null;
		String requestPath = null;
		// No external files dir means external storage is unavailable, so null is returned.
		if (context.getExternalFilesDir(null) != null) {
			String defaultPath = context.getExternalFilesDir(null)
					.getAbsolutePath();
			StorageInfo[] storages = StoragePathUtil.getStorageVolumes(context);

			if (storages != null && storages.length > 0) {
				int length = storages.length;
				for (int i = 0; i < length; i++) {
					if (storages[i] != null && storages[i].removable) {
						requestPath = storages[i].path;
						// For example, volume /storage/sdcard1 gets /Android, then /data, then
						// /com.zalnera.androidphone.gnb appended, each created with mkdir if
						// missing, so every parent exists before its child.
						try {String[] subs = new String[] { "/Android",
								"/data", "/com.zalnera.androidphone.gnb" };
							for (String s : subs) {
							requestPath += s;

							File file = new File(requestPath);
							if (!file.exists())
								file.mkdir();
							}
						} catch (Exception e) {
							AppLog.error("path get ext app error");
						}
						File file = new File(requestPath);
						// If the directory still doesn't exist, the next removable volume is tried
						// with a fresh path.
						if (file.exists()) {
							AppLog.error("path ext app dir " + requestPath);
							return requestPath;
						}
						
					}
				}

				// alreay last in external
				requestPath = "internal";
			}

		}
		return requestPath;
	}

	private static StorageInfo[] getStorageVolumes(Context context) {
		StorageInfo[] storageVolumes = null;
		try {
			Object storage = context
					.getSystemService(Context.STORAGE_SERVICE);
			// The StorageManager methods are looked up by name. If either is missing, getMethod
			// throws and the result is null or a partly built array.
			Method getVolumePaths = storage.getClass().getMethod(
					"getVolumePaths");

			String[] mPaths = (String[]) getVolumePaths.invoke(storage);
			// The array is sized from getVolumePaths but filled from getVolumeList by index, so
			// both lists must line up; a slot stays null when its path or removable value is null.
			storageVolumes = new StorageInfo[mPaths.length];
			Method getVolumeList = storage.getClass().getMethod(
					"getVolumeList");

			Object result = getVolumeList.invoke(storage);

			final int length = mPaths.length;
			// need try...catch, dynamic loading class
			Class<?> storageVolumeElement = Class
					.forName("android.os.storage.StorageVolume");
			Method isRemovable = storageVolumeElement.getMethod("isRemovable");
			Method getPath = storageVolumeElement.getMethod("getPath");
			for (int i = 0; i < length; i++) {
				Object storageVolumeElementInstance = Array.get(result, i);
				Object removable = isRemovable.invoke(storageVolumeElementInstance);
				Object path = getPath.invoke(storageVolumeElementInstance);
				if (path != null && removable != null)
					storageVolumes[i] = new StorageInfo((String) path, (Boolean) removable);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			AppLog.error("get sdcard " + ex);
		}
		return storageVolumes;
	}
}
