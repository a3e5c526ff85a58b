/*
 * Adds an ad load result to the base report fields given to the constructor: a status of 1 or 0,
 * and an int reason code.
 */
package com.jalvatia.v4.adstat;

import com.jalvatia.v4.dac.DacBaseInfo;

/**
 * 广告加载结果的上报: 状态 (1成功, 0失败) 和失败原因.
 */
public class AdStatRequest extends DacBaseInfo {
	private int status;
	private int reason;

	public AdStatRequest(DacBaseInfo base) {
		super(base);
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}
}
