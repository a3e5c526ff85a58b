/*
 * Plain data on top of UnicomGetNumberResult: two nested holders, BackInfo and FreeInfo, group the
 * order-page addresses and the proxy state, and every field is public with no methods.
 */
package com.jalvatia.v4.unicom2;

/**
 * 联通取号结果: 运营商来源、用户地址、是否移动网络、订购开关, 订购页地址, 取号数据和免流量代理.
 */
public class UnicomGetNumberResult2 extends UnicomGetNumberResult {

	/** 订购页及其返回地址. */
	public static class BackInfo {
		public String url;
		public String cancelUrl;
		public String submitUrl;
	}

	/** 免流量代理: status为1时url是代理的IP地址. */
	public static class FreeInfo {
		public int status;
		public String url;
	}

	/** 99中国联通, 1上海联通. */
	public int from;
	public String userHost;
	public int netMob;
	/** 1为联通侧订购开关开启. */
	public int subscribe;
	public BackInfo backInfo;
	public UnicomDataInfo data;
	public FreeInfo freeInfo;
}
