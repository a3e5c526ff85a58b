/*
 * A fluent builder that writes name, type and guid into one FileItem and returns it from build;
 * FileListResponse.parseItem fills it from each JSON array element.
 */
package com.jalvatia.v4.response;

public class FileItemBuilder {
	private FileItem item = new FileItem();
	public FileItem build() {
		return item;
	}
	public FileItemBuilder setName(String name) {
		item.name = name;
		return this;
	}
	public FileItemBuilder setType(int type) {
		item.type = type;
		return this;
	}
	public FileItemBuilder setGuid(String guid) {
		item.guid = guid;
		return this;
	}
	
}
