/*
 * Holds one list entry's name, type and guid; type has no getter here.
 */
package com.jalvatia.v4.response;

public class FileItem {
	String name;
	int type;
	String guid;
	public String getName() {
		return name;
	}
	public String getGuid() {
		return guid;
	}
	

}
