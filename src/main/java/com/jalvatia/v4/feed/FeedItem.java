package com.jalvatia.v4.feed;

import java.util.List;

/**
 * One entry of a feed page: a post, a ballot, or a post with child entries.
 */
public class FeedItem {

	public String id;
	public String title;
	public String content;
	public String type;
	public String publishTime;
	public long likeCount;
	public long viewCount;
	public String ballotId;
	/** Comma-separated keys of the options the user chose. */
	public String selectedIndexes;
	public String followerId;
	public List<Long> childIds;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public long getLikeCount() {
		return likeCount;
	}

	public long getViewCount() {
		return viewCount;
	}

	public String getBallotId() {
		return ballotId;
	}

	public String getSelectedIndexes() {
		return selectedIndexes;
	}

	public String getFollowerId() {
		return followerId;
	}

	public List<Long> getChildIds() {
		return childIds;
	}
}
