/*
 * Plain holder of the values needed to request a program.
 */
package com.jalvatia.v4.schedule;

public class ProgramRequest {
	public String id;
	public String startTime;
	public String endTime;
	public String title;
	public String channelId;
	public String type;
	
	/**
	 * Short form for callers that know only the id, start time and title: end time and channel id
	 * stay null, and type defaults to "0".
	 */
	public ProgramRequest(String id, String startTime, String title){
		this(id, startTime, null, title, null, "0");
	}
	
	public ProgramRequest(String id, String startTime, String endTime, String title,
			String channelId, String type) {
		this.id = id;
		this.startTime = startTime;
		this.endTime = endTime;
		this.title = title;
		this.channelId = channelId;
		this.type = type;
	}
	
	
}
