/*
 * Looks up Android resource ids by name and type in the app's own package, through a static
 * context that setContext must set before any call. Lookups that fail or find nothing return 0,
 * the value Resources.getIdentifier uses for no match.
 */
package com.jalvatia.v4.util;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtil {
	/** 全局context */
	private static Context context;

	private static int resolveId(ResourceType type, String name) {
		return getIdentifier(type.name(), name);
	}

	public static int getStringId(String name) {
		return resolveId(ResourceType.string, name);
	}

	public static int getIdentifier(String type, String name) {
		String pn = context.getPackageName();
		// An empty package name is only logged; the lookup still runs.
		if (TextUtils.isEmpty(pn)) {
			Logger.warn("sPackageName is empty");
		}

		return lookupIdentifier(pn, type, name);
	}

	private static int lookupIdentifier(String pn, String dt, String name) {
		int id = 0;
		try {
			id = context.getResources().getIdentifier(name, dt, pn);
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
		return id;
	}

	/**
	 * 按名称获取字符串资源
	 */
	public static String getString(Context c, String name) {
		// The id is looked up with the static context's package while the string is read through
		// c; an unknown name gives id 0, which getString rejects with Resources.NotFoundException.
		int id = lookupIdentifier(context.getPackageName(), "string", name);
		return c.getString(id);
	}

	/** 按名称获取字符串资源, 用全局context. */
	public static String getString(String name) {
		return getString(context, name);
	}

	public static String getFormattedString(Context c, String name,
			Object... obj) {
		int id = lookupIdentifier(context.getPackageName(), "string", name);
		return c.getString(id, obj);
	}

	/**
	 * 设置全局context
	 */
	public static void setContext(Context con) {
		context = con;
	}

	/**
	 * view id
	 */
	public static int getViewId(String name) {
		return resolveId(ResourceType.id, name);
	}

	public static int getDrawableId(String name) {
		return resolveId(ResourceType.drawable, name);
	}

	public static int getLayoutId(String name) {
		return resolveId(ResourceType.layout, name);
	}
	public static int getStyleId(String name) {
		return resolveId(ResourceType.style, name);
	}
}
