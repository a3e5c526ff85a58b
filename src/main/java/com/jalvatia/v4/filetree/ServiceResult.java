/*
 * Holds a service reply's status code, info text and a TreeBase payload, and plugs into
 * ResponseParser through its parse method.
 */
package com.jalvatia.v4.filetree;

import com.zalnera.android.util.ResponseParser;

import java.io.Serializable;

public class ServiceResult extends ResponseParser implements Serializable {
	private int status;
	private String info;
	/**
	 * Typed as TreeBase so that it can hold a FileNode, CandidateSelector or NodeLinker, all of
	 * which extend it.
	 */
	private TreeBase node;

	public int getStatus() {
		return status;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setNode(TreeBase node) {
		this.node = node;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public ResponseParser parse(String raw) {
		return parseJson(raw);
	}

	public String getInfo() {
		return info;
	}

	public ServiceResult parseJson(String raw) {
		return null;
	}

	public TreeBase getNode() {
		return node;
	}
}
