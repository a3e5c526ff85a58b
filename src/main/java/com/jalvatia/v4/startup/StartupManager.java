/*
 * Process-wide singleton, created eagerly, that keeps the Context passed to init; a later init
 * replaces the earlier context.
 */
package com.jalvatia.v4.startup;

import android.content.Context;

/**
 * 启动时的初始化: 启动页取完云端配置后调用 init, 记下应用的上下文.
 */
public class StartupManager {

	private static final StartupManager instance = new StartupManager();

	private Context context;

	public static StartupManager getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		this.context = context;
	}
}
