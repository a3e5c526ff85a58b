/*
 * Holds a member's balance, existence flag and error text; only code in this package can create it
 * or set its fields.
 */
package com.jalvatia.v4.memberinfo;

/**
 * 会员信息实体类：保存会员的余额信息
 * 由{@link MemberInfoBuilder} 构造
 */
public class MemberInfo {

	MemberInfo(){}
	
	int existFlag;
	float amount;
	String error;
	
	
	public float getAmount() {
		return amount;
	}

	public String getError() {
		return error;
	}
}
