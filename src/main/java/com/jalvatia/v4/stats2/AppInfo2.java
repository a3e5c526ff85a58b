package com.jalvatia.v4.stats2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppInfo2 {

	public static int typeA = 0;
	public static int typeB = 1;
	public static int typeC = 2;
	public static int typeD = 3;

	/**
	 * Returns "" for a null context or an unknown package. The versionName itself may still be
	 * null.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			if (null == context) {
				return "";
			}
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public static String joinPackageNames(PackageManager pm,
			String[] packageNames, String separator) {
		List<String> packages = findPackages(pm, packageNames);
		String joined = "";
		for (String p : packages) {
			joined += (p + separator);
		}

		// Cuts one character, which removes the trailing separator when that separator is a single
		// character such as "|".
		return joined.endsWith(separator) ? joined.substring(0,
				joined.length() - 1) : joined;
	}

	/**
	 * Substring match: a package is kept if its name contains any fragment, so "com.king2" also
	 * matches longer names. The result follows getInstalledPackages order and is empty if nothing
	 * matches.
	 */
	public static List<String> findPackages(PackageManager pm, String[] packages) {
		// 8192 is PackageManager.GET_UNINSTALLED_PACKAGES.
		List<PackageInfo> infos = pm.getInstalledPackages(8192);
		List<String> packagesLists = new ArrayList<String>(20);
		for (PackageInfo info : infos) {
			boolean matched = false;
			for (String n : packages) {
				if (info.packageName.contains(n)) {
					matched = true;
					break;
				}
			}

			if (matched) {
				packagesLists.add(info.packageName);
			}
		}
		return packagesLists;
	}

}
