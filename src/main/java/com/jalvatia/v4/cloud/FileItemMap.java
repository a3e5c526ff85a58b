/*
 * Wraps the id-to-FileItem map from a file list response and turns its values into FileNodes.
 */
package com.jalvatia.v4.cloud;

import com.zalnera.android.util.ListUtils;
import com.jalvatia.v4.filetree.FileNode;

import java.util.List;
import java.util.Map;

public class FileItemMap {
	Map<Long, FileItem> items;

	/**
	 * Returns null, not an empty list, when the map is null or empty. Null values are skipped, and
	 * the output order follows the map's iteration order.
	 */
	public List<FileNode> toItemList() {
		if (items == null || items.size() == 0)
			return null;
		List<FileNode> result = ListUtils.newArrayList();
		for (FileItem item : items.values()) {
			if (item != null)
				result.add(item.toItem());
		}
		return result;
	}
}
