/*
 * A plain holder for one candidate file's path, size, modification time and validity flag; only
 * size and path can be read back through getters.
 */
package com.jalvatia.v4.filetree;

public class Candidate {
	private String path;
	private long modified;
	private long size;
	private boolean valid;
	public long getSize() {
		return size;
	}
	public void setPath(String path) {
		this.path = path;		
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	public void setModified(long modified) {
		this.modified = modified;
	}
	public String getPath() {
		return path;
	}

	public void setSize(long size) {
		this.size = size;
	}


}
