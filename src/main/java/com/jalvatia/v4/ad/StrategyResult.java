/*
 * Carries the chosen ad rule string and a no-ad timeout, default zero.
 */
package com.jalvatia.v4.ad;

public class StrategyResult {
	public String url;
	public long timeout=0;
}
