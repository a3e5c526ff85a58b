/*
 * Serializable pair of two string lists whose references are fixed at construction.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import java.io.Serializable;
import java.util.List;

public final class StringListPair implements Serializable {

	public final List<String> first;
	public final List<String> second;

	public StringListPair(List<String> first, List<String> second) {
		this.first = first;
		this.second = second;
	}
}
