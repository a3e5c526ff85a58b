/*
 * Immutable row of the local_record table: id, file path and time, set once by the constructor and
 * only read back.
 */
package com.jalvatia.v4.db;

/**
 * local_record表的一行: 本地播放记录的id、文件路径和时间.
 */
public class LocalRecord {
	private final long id;
	private final String path;
	private final long time;

	public LocalRecord(long id, String path, long time) {
		this.id = id;
		this.path = path;
		this.time = time;
	}

	public long getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public long getTime() {
		return time;
	}
}
