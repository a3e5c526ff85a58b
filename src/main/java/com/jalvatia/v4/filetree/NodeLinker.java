/*
 * Attaches one FileNode under another by appending it to the parent's children and setting its
 * parent link; it also holds a single node reference through its own getter and setter.
 */
package com.jalvatia.v4.filetree;

public class NodeLinker extends TreeBase {
	private FileNode node;

	public FileNode getNode() {
		return node;
	}

	public void setNode(FileNode node) {
		this.node = node;
	}
	
	public void link(FileNode parent, FileNode parentNode) {
		// A null on either side makes the call do nothing, so a node is never half-linked.
		if(parent == null || parentNode == null) {
        	return;
        }
        // Duplicates are not checked: linking the same pair twice adds the child twice.
        parent.getChildren().add(parentNode);
        parentNode.setParent(parent);
	}
}
