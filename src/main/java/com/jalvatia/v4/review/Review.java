/*
 * Holds one review as a serializable bean. The quoted review's text and author sit in the public
 * fields category and rawText, while title, summary, date and author details go through getters
 * and setters. getNickname and getAvatarUrl read the same fields as getAuthorName and
 * getAuthorImgUrl, so each pair always agrees.
 */
package com.jalvatia.v4.review;

import java.io.Serializable;

/**
 * 一条影评(评论): 作者、头像、内容、时间, 以及所引用的评论 (被引用的内容在category, 其作者在rawText).
 */
public class Review implements Serializable {
	/** 评论id. */
	public String sourceName;
	/** 引用的评论内容. */
	public String category;
	/** 引用的评论的作者. */
	public String rawText;

	private String title;
	private String summary;
	private String date;
	private String authorName;
	private String authorImgUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getAuthorImgUrl() {
		return authorImgUrl;
	}

	public void setAuthorImgUrl(String authorImgUrl) {
		this.authorImgUrl = authorImgUrl;
	}

	/** 作者昵称, 同 getAuthorName. */
	public String getNickname() {
		// Reads authorName, so setAuthorName changes what this returns.
		return authorName;
	}

	/** 作者头像, 同 getAuthorImgUrl. */
	public String getAvatarUrl() {
		return authorImgUrl;
	}
}
