/*
 * Builds one page of feed data from a JSON object: the main ids in order, the entries by id, and
 * the followers, ballots and counts by id. Each JSON section is walked key by key, and an absent
 * section or a non-object entry is skipped. fromJson parses a text and gives null on any failure.
 * The getters hand out the live collections.
 */
package com.jalvatia.v4.feedpage;

import com.jalvatia.v4.feed.FeedItem;
import com.jalvatia.v4.model.FollowTag;
import com.jalvatia.v4.model.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一页动态(评论)数据: 主条目id列表, 以及按id索引的条目、发布人、投票和评论数. 由接口返回的JSON构造:
 * {"mainIds":[..], "feeds":{id:{..}}, "followers":{id:{..}}, "ballots":{id:{..}}, "counts":{id:n}}.
 */
public class FeedData extends ResponseData {

	private final List<Long> mainIds = new ArrayList<Long>();
	private final KeyedMap<Long, FeedItem> items = new KeyedMap<Long, FeedItem>();
	private final KeyedMap<String, FeedItem> cache = new KeyedMap<String, FeedItem>();
	private final KeyedMap<String, FollowTag> followTags = new KeyedMap<String, FollowTag>();
	private final KeyedMap<String, BallotInfo> ballots = new KeyedMap<String, BallotInfo>();
	private final Map<String, Integer> counts = new HashMap<String, Integer>();

	public FeedData() {
	}

	public FeedData(JSONObject json) {
		super(json);
		if (json == null) {
			return;
		}
		// A missing mainIds array leaves the list empty; an element that is not a number becomes 0
		// through optLong, so [5, "x"] gives [5, 0].
		JSONArray ids = json.optJSONArray("mainIds");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			mainIds.add(ids.optLong(i));
		}
		JSONObject feeds = json.optJSONObject("feeds");
		for (Iterator<String> it = keys(feeds); it.hasNext();) {
			String key = it.next();
			JSONObject o = feeds.optJSONObject(key);
			if (o == null) {
				continue;
			}
			FeedItem item = parseItem(key, o);
			// The same FeedItem goes into both maps: into cache under its text key, and into items
			// only when the key parses as a long, so an entry keyed "a1" is only in cache.
			cache.getMap().put(key, item);
			try {
				items.getMap().put(Long.valueOf(key), item);
			} catch (NumberFormatException e) {
				// only numeric ids are reachable through getItems()
			}
		}
		JSONObject followers = json.optJSONObject("followers");
		for (Iterator<String> it = keys(followers); it.hasNext();) {
			String key = it.next();
			JSONObject o = followers.optJSONObject(key);
			if (o == null) {
				continue;
			}
			FollowTag tag = new FollowTag();
			tag.userId = key;
			tag.name = o.optString("name");
			// The nickname falls back to the name when absent, and avatarUrl repeats avatar.
			tag.nickname = o.optString("nickname", tag.name);
			tag.avatar = o.optString("avatar");
			tag.avatarUrl = tag.avatar;
			followTags.getMap().put(key, tag);
		}
		JSONObject ballotJson = json.optJSONObject("ballots");
		for (Iterator<String> it = keys(ballotJson); it.hasNext();) {
			String key = it.next();
			JSONObject o = ballotJson.optJSONObject(key);
			if (o == null) {
				continue;
			}
			BallotInfo ballot = new BallotInfo();
			ballot.setId(key);
			ballot.setFollowerId(o.optString("followerId"));
			ballot.setVoteState(o.optInt("voteState"));
			ballot.setMode(o.optInt("mode"));
			JSONObject options = o.optJSONObject("options");
			// Options are stored in the order the JSON object yields its keys.
			for (Iterator<String> oi = keys(options); oi.hasNext();) {
				String option = oi.next();
				ballot.getOptions().put(option, options.optString(option));
			}
			ballots.getMap().put(key, ballot);
		}
		JSONObject countJson = json.optJSONObject("counts");
		for (Iterator<String> it = keys(countJson); it.hasNext();) {
			String key = it.next();
			// optInt gives 0 for a value that is not a number.
			counts.put(key, countJson.optInt(key));
		}
	}

	/** 由接口返回的文本构造; 不是JSON时为null. */
	public static FeedData fromJson(String text) {
		// Any exception while parsing the text or building the data gives null.
		try {
			return new FeedData(new JSONObject(text));
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private static Iterator<String> keys(JSONObject o) {
		// A null object yields an empty iterator, so the loops above skip absent sections.
		return o == null ? new ArrayList<String>().iterator() : o.keys();
	}

	private static FeedItem parseItem(String id, JSONObject o) {
		FeedItem item = new FeedItem();
		item.id = id;
		item.title = o.optString("title");
		item.content = o.optString("content");
		item.type = o.optString("type");
		item.publishTime = o.optString("publishTime");
		item.likeCount = o.optLong("likeCount");
		item.viewCount = o.optLong("viewCount");
		// ballotId and selectedIndexes stay null when absent; the other text fields default to the
		// empty string from optString.
		item.ballotId = o.optString("ballotId", null);
		item.selectedIndexes = o.optString("selectedIndexes", null);
		item.followerId = o.optString("followerId");
		JSONArray children = o.optJSONArray("childIds");
		// childIds stays null when the JSON has no array, as opposed to an empty list for an empty
		// array.
		if (children != null) {
			item.childIds = new ArrayList<Long>();
			for (int i = 0; i < children.length(); i++) {
				item.childIds.add(children.optLong(i));
			}
		}
		return item;
	}

	public List<Long> getMainIds() {
		return mainIds;
	}

	/** 条目, 按数字id. */
	public KeyedMap<Long, FeedItem> getItems() {
		return items;
	}

	/** 条目, 按文字id. */
	public KeyedMap<String, FeedItem> getCache() {
		return cache;
	}

	public KeyedMap<String, FollowTag> getFollowTags() {
		return followTags;
	}

	public KeyedMap<String, BallotInfo> getBallots() {
		return ballots;
	}

	/** 各条目的评论数, 按文字id. */
	public Map<String, Integer> getCounts() {
		return counts;
	}
}
