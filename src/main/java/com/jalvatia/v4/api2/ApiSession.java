package com.jalvatia.v4.api2;

import android.content.Context;

/**
 * Holds the application context for the API clients that have none of their own.
 */
public class ApiSession {
	private static final ApiSession instance = new ApiSession();

	private Context context;

	public static ApiSession getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

}
