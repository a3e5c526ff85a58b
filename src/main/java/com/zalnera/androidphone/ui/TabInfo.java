/*
 * Describes one tab by its tag, fragment class and arguments, plus the fragment instance, which
 * stays null until it is assigned.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
	
	final String tag;
	final Class<?> clazz;
	final Bundle args;
	Fragment fragment;

	TabInfo(String tag, Class<?> clazz, Bundle args) {
		this.tag = tag;
		this.clazz = clazz;
		this.args = args;
	}
}
