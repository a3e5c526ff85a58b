/*
 * Holds one Dac_Failed row as read back: id and message.
 */
package com.jalvatia.v4.db;

public class FailedRecord {

	public int id = 0;
	public String msg;

	public FailedRecord(int id, String msg) {
		this.id = id;
		this.msg = msg;
	}
}
