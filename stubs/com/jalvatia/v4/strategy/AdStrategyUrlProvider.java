// Stand-in for the ad server's strategy source. The ad service is not available, so there is no
// strategy: no VAST request is made and the player shows no ads.
package com.jalvatia.v4.strategy;

import android.content.Context;

/**
 * 广告策略的来源: 给出当前的广告策略XML (If/Then/Else规则, 由 AdStrategyParser 解读).
 * 广告服务器不随应用提供, 这里没有策略, 于是不请求VAST广告, 播放前没有广告.
 */
public class AdStrategyUrlProvider {

	private static final AdStrategyUrlProvider instance = new AdStrategyUrlProvider();

	public static AdStrategyUrlProvider getInstance() {
		return instance;
	}

	/** 当前的策略XML; 没有策略时为null. */
	public String getStrategyUrl(Context context) {
		return null;
	}
}
