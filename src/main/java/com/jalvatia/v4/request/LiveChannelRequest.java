package com.jalvatia.v4.request;

import com.jalvatia.v4.stream.SearchType;

/**
 * A page of a channel's list or search: channel, page, words, offset, kind of search, page size,
 * sort order and the image rule of the covers.
 */
public class LiveChannelRequest {

	public final int channelId;
	public final int page;
	public final String keyword;
	public final int offset;
	public final SearchType searchType;
	public final int limit;
	public final int sort;
	public final int imageRuleId;

	public LiveChannelRequest(int channelId, int page, String keyword, int offset, SearchType searchType,
			int limit, int sort, int imageRuleId) {
		this.channelId = channelId;
		this.page = page;
		this.keyword = keyword;
		this.offset = offset;
		this.searchType = searchType;
		this.limit = limit;
		this.sort = sort;
		this.imageRuleId = imageRuleId;
	}
}
