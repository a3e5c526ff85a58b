/*
 * Wraps one MemberInfo that the constructor creates. Each setter writes one field on it and
 * returns this, so calls can be chained. getInfo hands out that same instance, not a copy.
 */
package com.jalvatia.v4.memberinfo;

/**
 * 会员余额
 */
public class MemberInfoBuilder {

	private MemberInfo info;

	public MemberInfoBuilder(){
		info = new MemberInfo();
	}

	public MemberInfo getInfo(){
		return info;
	}

	public MemberInfoBuilder setAmount(float f){
		info.amount = f;
		return this;
	}

	public MemberInfoBuilder setExistFlag(int i) {
		info.existFlag = i;
		return this;
	}

	public MemberInfoBuilder setError(String err) {
		info.error = err;
		return this;
	}
}
