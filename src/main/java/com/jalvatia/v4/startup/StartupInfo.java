/*
 * Startup report fields on top of DacBaseInfo, built from an existing base and filled in
 * afterwards.
 */
package com.jalvatia.v4.startup;

import com.jalvatia.v4.dac.DacBaseInfo;

/**
 * 启动上报: AB测试分组、用户类型、是否从推送启动及推送id.
 */
public class StartupInfo extends DacBaseInfo {
	public int abTestGroup;
	/** 1为付费用户. */
	public String userType;
	public String fromPush;
	public String pushId;

	public StartupInfo(DacBaseInfo base) {
		super(base);
	}
}
