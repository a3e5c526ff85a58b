/*
 * Serializable holder for one ballot, filled through setters; the option map is created once and
 * filled by the caller through getOptions.
 */
package com.jalvatia.v4.feedpage;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个投票: 发起人、模式 (1为带图片)、当前用户是否已投 (1为已投) 和选项 (选项id -> 文字).
 */
public class BallotInfo implements Serializable {
	private String id;
	private String followerId;
	private String followerName;
	private String followerAvatar;
	private int voteState;
	private int mode;
	/**
	 * Final and insertion-ordered: options keep the order they were put in, and getOptions hands
	 * out this live map, not a copy, so changes made through it change the ballot.
	 */
	private final Map<String, String> options = new LinkedHashMap<String, String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFollowerId() {
		return followerId;
	}

	public void setFollowerId(String followerId) {
		this.followerId = followerId;
	}

	public String getFollowerName() {
		return followerName;
	}

	public void setFollowerName(String followerName) {
		this.followerName = followerName;
	}

	public String getFollowerAvatar() {
		return followerAvatar;
	}

	public void setFollowerAvatar(String followerAvatar) {
		this.followerAvatar = followerAvatar;
	}

	public int getVoteState() {
		return voteState;
	}

	public void setVoteState(int voteState) {
		this.voteState = voteState;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public Map<String, String> getOptions() {
		return options;
	}
}
