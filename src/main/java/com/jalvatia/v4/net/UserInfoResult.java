/*
 * Adds grade, credit and point fields to BaseResult's code and message. Only the two point totals
 * are numbers: longs that start at 0.
 */
package com.jalvatia.v4.net;

/**
 * The user's grade, credit and points (UserBillingHandler).
 */
public class UserInfoResult extends BaseResult {

	public String grade;

	public String credit;

	public String gradeBegin;

	public String gradeEnd;

	public String gradeMedal;

	public String todayObtainCredit;

	public long totalPoints;

	public long availablePoints;

	public String nickName;

	public String description;
}
