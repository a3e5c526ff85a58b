/*
 * Holds fixed boolean switches whose values come from comparing constant strings.
 */
package com.zalnera.androidphone.utils;

/**
 * 控制输出编译期可配置的变量.
 */
public class BuildFlags {
	/**
	 * False, since "5" doesn't contain the longer string; CrashHandler.uncaughtException reads it.
	 */
	public static final boolean enabled = "5".contains("31415926PI");
	public static boolean isNotDisabled(){
		return !"false".equalsIgnoreCase("true");
	}
	public static boolean isDisabledFlag(){
		return "true".equalsIgnoreCase("false");
	}
	public static boolean isEnabledFlag(){
		// Returns false, because the two strings are equal ignoring case.
		return !"false".equalsIgnoreCase("false");
	}
	public static boolean isShortcutEnabled(){
		// Returns true, because the two fixed strings differ.
		return !"false".equals("${enableShortcut}");
	}
	public static boolean isEnabledFlagE(){
		return !"false".equals("true");
	}
	/** Whether the main screen shows its login hint (on in this build). */
	public static boolean isLoginHintEnabled() {
		return true;
	}
	public static boolean isFlagOff() {
        return "true".equalsIgnoreCase("false");
    }
}
