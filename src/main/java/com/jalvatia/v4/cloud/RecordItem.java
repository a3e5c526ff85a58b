/*
 * Holds one play record parsed by RecordListResponse and filled by RecordItemBuilder. metaId and
 * pid start at -1, so an item built without them reads as -1.
 */
package com.jalvatia.v4.cloud;

import java.util.List;

public class RecordItem {

    long mt;
    long bt;
    List<Long> clIds;
    long collType;
    long device;
    long deviceHistory;
    int disableDownload;
    long duration;
    long ft;
    long id;
    long fid;
    int lock;
    int mode;
    long modifyTime;
    String name;
    int pos;
    int property;
    long rsId;
    String rsNm;
    int siteId;
    long subId;
    String subName;
    String uuid;
    String version;
    int videoType;

	int svc;
	long metaId = -1L;
	long pid = -1L;

	/**
	 * True only when svc is exactly 1. Any other value, including the default 0, counts as
	 * inactive.
	 */
	public boolean isActive() {
        return svc == 1;
	}

	public long getDuration() {
		return duration;
	}

	public int getSvc() {
		return svc;
	}

	public long getMetaId() {
		return metaId;
	}

	public long getPid() {
		return pid;
	}

	public String getName() {
		return name;
	}

	public int getPos() {
		return pos;
	}

}
