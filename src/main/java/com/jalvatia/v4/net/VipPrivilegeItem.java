package com.jalvatia.v4.net;

/**
 * One privilege of a VIP account ("noad", "ugsup", ...); isValid is "1" while it holds.
 */
public class VipPrivilegeItem {

	public String privilegeType;

	public String isValid;
}
