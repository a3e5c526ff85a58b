/*
 * Names the search modes as four constants, with no behaviour of their own.
 */
package com.jalvatia.v4.stream;

public enum SearchType {
    SEARCH_TYPE_NO,  // 无
    SEARCH_TYPE_STRING,
    SEARCH_TYPE_FIRSTCHRACTOR,
    SEARCH_TYPE_SMART
}
