package com.jalvatia.v4.builder;

/**
 * 下单参数 (由 ConfigBuilder 填写): 套餐编号、签名密钥、下单地址、用户名和设备id.
 */
public class PurchaseInfo {
	/** 套餐(商品)编号. */
	int code;
	/** 签名密钥. */
	String name;
	/** 下单地址. */
	String title;
	/** 用户名. */
	String description;
	/** 设备id. */
	String extra;

	public int getPbs() {
		return code;
	}

	public String getSignKey() {
		return name;
	}

	public String getRequestUrl() {
		return title;
	}

	public String getUsername() {
		return description;
	}

	public String getDeviceId() {
		return extra;
	}
}
