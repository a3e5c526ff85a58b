/*
 * Models one node of a file tree, holding display, path, size, byte-range and selection state plus
 * a parent link and a list of children. setChildren here, and NodeLinker.link, keep the parent
 * back-links in step with the children list, while setSelected walks down through the children
 * recursively. The static helpers turn a collection of nodes into history records, through
 * toSdkItem, or into start and end byte pairs wrapped in HistoryItem. toString renders the node
 * and its whole subtree as JSON-like text.
 */
package com.jalvatia.v4.filetree;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.ListUtils;
import com.jalvatia.v4.history2.HistoryItem;
import com.jalvatia.v4.history2.HistoryRecord;
import com.jalvatia.v4.history2.HistoryRecordBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FileNode extends TreeBase{
	private boolean expanded;
	private boolean selected = false;
	/**
	 * Takes the value passed to setSelected only when the parent does not force selection; it is
	 * left unchanged when a selected parent overrides the call.
	 */
	private boolean explicitlySelected = false;
	private boolean loaded;
	private boolean dir;
	private String title;
	private String name;
	private String alias;
	private String thumbnail;
	private String feature;
	private String sourceUrl;
	private String checksum;
	private String path;
	private int type;
	private int depth;
	private long size;
	private int order;
	private int priority;
	private long modifiedTime;
	private long readOffset;
	private long readLength;
	private long startByte;
	private long endByte;
	private long fileSize;
	private boolean checked;
	private boolean hidden;
	/**
	 * Turns true on the first setSelected call, whatever the value passed, and nothing in this
	 * class clears it again.
	 */
	private boolean selectionSet;
	/**
	 * Starts as an empty list, so getChildren, setSelected and toString work before any children
	 * are attached.
	 */
	private ArrayList<FileNode> children = new ArrayList<FileNode>();
	private FileNode parent;
	/**
	 * Returns null, not an empty list, when CollectionUtils.isEmpty reports the collection empty;
	 * otherwise it holds one record per node, in iteration order.
	 */
	public static List<HistoryRecord> toSdkItems(Collection<? extends FileNode> nodes) {
		List<HistoryRecord> list = null;
		if(!CollectionUtils.isEmpty(nodes)){
			list = ListUtils.newArrayList();
			for(FileNode node:nodes){
				list.add(node.toSdkItem());
			}
		}
		return list;
		
	}
	/**
	 * Unlike toSdkItems this always returns a list, skipping null entries; the collection itself
	 * must not be null, because the loop walks it directly.
	 */
	public static List<HistoryItem> toByteRanges(Collection<? extends FileNode> nodes) {
		List<HistoryItem> ranges = ListUtils.newArrayList();
		for (FileNode node : nodes) {
			if (node != null) {
				ranges.add(new HistoryItem(node.getStartByte(), node
						.getEndByte()));
			}
		}
		return ranges;
	}

	public String getTitle() {
		return title;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setReadOffset(long readOffset) {
		this.readOffset = readOffset;
	}

	public void setParent(FileNode parent) {
		this.parent = parent;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to it show up in
	 * this node; each element is given this node as its parent.
	 */
	public void setChildren(ArrayList<FileNode> childrens) {
		this.children = childrens;
		
		 if (childrens != null) {
	            int count = childrens.size();
	            for (int i = 0; i < count; i++) {
	            	childrens.get(i).setParent(this);
	            }
	        }
	}

	public void setDir(boolean dir) {
		this.dir = dir;
	}

	/**
	 * The loaded flag can only be switched on; this class offers no way to reset it.
	 */
	public void markLoaded() {
		this.loaded=true;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setReadLength(long readLength) {
		this.readLength = readLength;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setModifiedTime(long modified) {
		this.modifiedTime = modified;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected(boolean selected) {
		selectionSet = true;
		// a selected parent keeps this node selected; the value is passed on to all children
        if(parent != null&& parent.isSelected() == true) {
            this.selected = true;
        } else {
            this.selected = selected;
            this.explicitlySelected = selected;
        }
		
		// Each child receives the argument, not this node's resulting state, but since this node's
		// flag is already updated, a child sees its parent as selected. Example:
		// setSelected(false) on a node whose parent is selected leaves it selected, and every
		// descendant stays selected too; on a root node, false clears the whole subtree.
		int count=children.size();
		 for (int i = 0; i < count; i++) {
			 FileNode child = children.get(i);
			 if(child != null){
				 child.setSelected(selected);
			 }
		 }
	}
	
	public boolean isLoaded(){
		return loaded;
	}

	public long getReadOffset() {
		return readOffset;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setStartByte(long startByte) {
		this.startByte = startByte;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public long getReadLength() {
		return readLength;
	}

	public void setOrder(int index) {
		this.order = index;
	}

	public void setEndByte(long endByte) {
		this.endByte = endByte;
	}

	public void setAlias(String realName) {
		this.alias = realName;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public boolean isDir() {
		return dir;
	}

	public String getName() {
		return name;
	}
	
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getPath() {
		return path;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	
	public ArrayList<FileNode> getChildren(){
		return children;
		
	}

	public FileNode getParent() {
		return parent;
	}

	public String getAlias() {
		return alias;
	}

	public boolean isSelected() {
		return selected;
	}

	public int getPriority() {
		return priority;
	}

	public long getSize() {
		return size;
	}
	
	public long getModifiedTime() {
		return modifiedTime;
	}
	
	public String getSourceUrl() {
		return sourceUrl;
	}

	public String getChecksum() {
		return checksum;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isChecked() {
		return checked;
	}

	public int getDepth() {
		return depth;
	}
	
	/**
	 * Builds the text by concatenation, so a null string field prints as the word null inside
	 * quotes; children are rendered by the ArrayList's own toString, which calls this method on
	 * each child and gives a nested bracketed list.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append("\"isDir\":" + dir + ",");
		buffer.append("\"feature_pplive\":\"" + feature + "\",");
		buffer.append("\"name\":\"" + name + "\",");
		buffer.append("\"size\":" + size + ",");
		buffer.append("\"path\":\"" + path + "\"");
		// The children key is left out entirely for a node with no children.
		if (children.size() > 0) {
			buffer.append(",");
			buffer.append("\"children\":" + children);
		}
		buffer.append("}");
		return buffer.toString();
	}

	public int getOrder() {
		return order;
	}
	public long getStartByte() {
		return startByte;
	}
	public long getEndByte() {
		return endByte;
	}

	public long getFileSize() {
		return fileSize;
	}

	/**
	 * Maps node fields onto differently named builder slots: fileSize goes to fid, endByte to
	 * metaId, modifiedTime to channelId and checksum to md5; no other node field is carried over.
	 */
	public HistoryRecord toSdkItem() {
		HistoryRecordBuilder historyBuilder = new HistoryRecordBuilder();
		historyBuilder.setFid(fileSize).setMetaId(endByte).setChannelId(modifiedTime).setMd5(checksum);
		return historyBuilder.build();
	}

}
