/*
 * Event report: base fields copied from the given base, plus an event type and a flag.
 */
package com.jalvatia.v4.event;

import com.jalvatia.v4.dac.DacBaseInfo;

/**
 * 事件上报: 事件类型和标志.
 */
public class DacEvent extends DacBaseInfo {
	public String type;
	public String flag;

	public DacEvent(DacBaseInfo base) {
		super(base);
	}
}
