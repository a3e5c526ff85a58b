/*
 * Sort orders whose toString gives a one-letter code. SORT_STADARD and SORT_RANK_LONG both give
 * "h", so a code cannot be mapped back to a single constant.
 */
package com.jalvatia.v4.stream;

public enum SortType {
	
	SORT_STADARD, 
	SORT_DATE, 
	SORT_RANK_LONG,
	SORT_RANK_SHORT,
	SORT_NAME, 
	SORT_RATE,
	;
	@Override
	public String toString() {
		String sort = "h";
		switch (this) {
		case SORT_STADARD:
			sort = "h"; // 标准排序
			break;
		case SORT_DATE:
			sort = "n";
			break;
		case SORT_RANK_LONG:
			sort = "h";
			break;
		case SORT_RANK_SHORT:
			sort = "t";
			break;
		case SORT_NAME:
			sort = "a";
			break;
		case SORT_RATE:
			sort = "g";
			break;
		}
		return sort;
	}
};
