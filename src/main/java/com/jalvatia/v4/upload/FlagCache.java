/*
 * Keeps process-wide values in four independent static maps: booleans, longs, on/off flags and
 * counters. enable and disable feed only isEnabled, and putBoolean feeds only getBoolean, so a key
 * set through one pair is invisible to the other.
 */
package com.jalvatia.v4.upload;

import com.zalnera.android.util.MapUtils;

import java.util.Map;

public class FlagCache {
	private static final Map<String,Boolean> boolValues=MapUtils.newMap();
	private static final Map<String, Long> longValues= MapUtils.newMap();
	private static final Map<String,Boolean> flagValues = MapUtils.newMap();
	private static final Map<String, Long> counterValues = MapUtils.newMap();
	
	/**
	 * Returns null for an unknown key, unlike isEnabled and getCounter, which fall back to a
	 * default.
	 */
	public static Boolean getBoolean(String key){
		return boolValues.get(key);
	}
	public static void putLongValue(String key,long value){
		longValues.put(key, value);
	}
	public static void putBoolean(String key,boolean b){
		boolValues.put(key, b);
	}
	/**
	 * An unknown flag reads as false; enable and disable overwrite any earlier entry.
	 */
	public static Boolean isEnabled(String flag) {
		Boolean flagValue = flagValues.get(flag);
		return flagValue == null ? false : flagValue;
	}

	public static void putCounter(String counterName, long counterValue) {
		counterValues.put(counterName, counterValue);
	}

	public static void enable(String key)
	{
		flagValues.put(key, true);
	}
	
	public static void disable(String key)
	{
		flagValues.put(key, false);
	}
	
	/**
	 * An unknown counter reads as 0; otherwise the map is looked up a second time for the value.
	 */
	public static Long getCounter(String counterName) {
		return counterValues.get(counterName) == null ? 0 : counterValues
				.get(counterName);
	}
}
