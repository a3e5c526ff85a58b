/*
 * register is protected, so only subclasses add entries. Each get call scans every entry, then
 * builds a fresh instance through the no-argument constructor; nothing is cached between calls.
 */
package com.jalvatia.v4.support;

import android.os.Build;

import java.util.ArrayList;

/**
 * 按系统版本挑选接口的实现: 登记"最低版本 -> 实现类名", get() 返回当前系统可用的最高版本的实现,
 * 类加载或实例化失败时退回默认实现.
 */
public abstract class InterfaceRegistry<T> {

	private final Class<T> type;
	private final T defaultImpl;
	private final ArrayList<Object[]> impls = new ArrayList<Object[]>();

	protected InterfaceRegistry(Class<T> type, T defaultImpl) {
		this.type = type;
		this.defaultImpl = defaultImpl;
	}

	protected void register(int minSdk, String className) {
		impls.add(new Object[] { Integer.valueOf(minSdk), className });
	}

	public T get() {
		Object[] best = null;
		for (Object[] impl : impls) {
			int minSdk = ((Integer) impl[0]).intValue();
			// Only a strictly larger minSdk replaces best, so on a tie the earlier entry wins;
			// entries 9 and 14 pick 14 on SDK 21 and 9 on SDK 10.
			if (Build.VERSION.SDK_INT >= minSdk && (best == null || minSdk > ((Integer) best[0]).intValue())) {
				best = impl;
			}
		}
		if (best != null) {
			try {
				// type.cast throws if the built object is not a T, and that lands in the same
				// catch as a missing class.
				return type.cast(Class.forName((String) best[1]).getDeclaredConstructor().newInstance());
			} catch (Throwable e) {
				// the class is not in this build: the default implementation is used
			}
		}
		return defaultImpl;
	}
}
