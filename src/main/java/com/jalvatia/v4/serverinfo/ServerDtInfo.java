/*
 * Server host, time, play id and bandwidth type parsed from one XML reply.
 */
package com.jalvatia.v4.serverinfo;

public class ServerDtInfo {
	public String serverHost;
	public String serverTime;
	
	public long serverTimeMillis;
	public long localTimeMillis;
	
	public String playId;
	public int bandwidthType;

}
