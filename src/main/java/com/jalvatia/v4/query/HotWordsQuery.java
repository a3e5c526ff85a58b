package com.jalvatia.v4.query;

/**
 * How many hot search words to ask for, and from which position.
 */
public class HotWordsQuery {

	private final int count;

	private final int start;

	public HotWordsQuery(int count, int start) {
		this.count = count;
		this.start = start;
	}

	public int getCount() {
		return count;
	}

	public int getStart() {
		return start;
	}
}
