/*
 * Carries paging and state values for a cloud file listing, all set through plain setters. Its one
 * computed view, getFilteredFiles, reads the shared static CloudResponse.cloudItems list rather
 * than any field of this object.
 */
package com.zalnera.androidphone.ui.cloud;

import com.zalnera.android.util.ListUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 云文件列表, 这里包含分页的信息，状态等
 * 
 */
public class CloudFileList {

	private String path;
	private String name;
	private String parentId;
	/** 云端容量限制 */
	private long sizeLimit;
	private String token;
	/** 云端的更新时间 */
	private long timestamp;
	private int pageNum;
	private String sortOrder;
	private String keyword;
	private long totalSize;
	/** 是否还有更多的数据 */
	private boolean hasMore;
	private String cursor;
	private boolean loaded;

	/**
	 * 从文件列表里面剔除mp3文件，这里只返回剩余的列表。
	 */
	public List<CloudFile> getFilteredFiles() {
		List<CloudFile> filteredFileList = ListUtils.newArrayList();
		List<CloudFile> ff = CloudResponse.cloudItems;
		Iterator<CloudFile> iter = ff.iterator();
		while (iter.hasNext()) {
			CloudFile file = iter.next();
			// Files with no name are kept. The check is case-sensitive and needs no dot, so
			// "song.MP3" is kept and "clipmp3" is dropped. The result is a new list, so callers
			// can change it without touching the shared list.
			if (file.getFileName() == null || !file.getFileName().endsWith("mp3")) {
				filteredFileList.add(file);
			}
		}
		return filteredFileList;
	}

	public void setPageNum(int v) {
		pageNum = v;
	}

	public void setTotalSize(long v) {
		totalSize = v;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setHasMore(boolean v) {
		hasMore = v;
	}

	public void setTimestamp(long s) {
		this.timestamp = s;
	}

	public void setSortOrder(String order) {
		this.sortOrder = order;
	}

	public void setLoaded(boolean b) {
		loaded = b;
	}

	public void setSizeLimit(long l) {
		sizeLimit = l;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setCursor(String c) {
		cursor = c;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setParentId(String id) {
		parentId = id;
	}
	
	
}
