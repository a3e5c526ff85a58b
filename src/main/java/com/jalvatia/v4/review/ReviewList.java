/*
 * Pairs one page of reviews with the total count, which is kept as a String. The list starts
 * empty, not null, but setReviews stores whatever list it is given, null included.
 */
package com.jalvatia.v4.review;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一页评论及评论总数.
 */
public class ReviewList implements Serializable {
	private String totalReviews;
	private ArrayList<Review> reviews = new ArrayList<Review>();

	public String getTotalReviews() {
		return totalReviews;
	}

	public void setTotalReviews(String totalReviews) {
		this.totalReviews = totalReviews;
	}

	public ArrayList<Review> getReviews() {
		return reviews;
	}

	public void setReviews(ArrayList<Review> reviews) {
		this.reviews = reviews;
	}
}
