package com.jalvatia.v4.query;

/**
 * A live channel search: the words, the page (start) and the page size (count).
 */
public class LiveSearchQuery {

	public final String keyword;

	public final int start;

	public final int count;

	public LiveSearchQuery(String keyword, int start, int count) {
		this.keyword = keyword;
		this.start = start;
		this.count = count;
	}
}
