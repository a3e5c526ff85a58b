package com.jalvatia.v4.adrequest;

/**
 * 广告的固定配置.
 */
public class AdConfig {
	/**
	 * 由本地SDK展示的第三方广告的名称 (广告接口的sdkName). 应用不带这类SDK, 所以为空, 所有广告按素材展示.
	 */
	public static final String[] sdkNames = new String[0];
}
