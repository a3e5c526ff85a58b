/*
 * Plain holder for the fields parsed from a card-query reply, all kept as strings.
 */
package com.jalvatia.v4.unicom;

/**
 * 
 * 联通流量
 *
 */
public class CardInfo {
	public String result;
	public String packageName;
	public String usedMb;
	public String unusedMb;
	public String usedMinutes;
	public String unusedMinutes;
}
