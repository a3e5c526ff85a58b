package com.jalvatia.v4.video;

/**
 * 视频列表请求信息
 * 
 * 
 */
public class CatalogRequest {

	/** 系统所在位置 */
	private int catalogId;

	/** 下一次请求标记id */
	private String maxId;

	/** 单页单项输出值 */
	private int count = 30;

	/** 访问码 */
	private String accessToken = "0";

	/** 平台类型 */
	private final String platform = "pptv";

	/** 版本号 */
	private final String version = "1";

	/** 格式类型 */
	private final String format = "json";

	public CatalogRequest(int catalogId, int count) {
		this.catalogId = catalogId;
		this.count = count;
	}

	/**
	 * 视频列表请求信息
	 * 
	 * @param catalogId
	 *            系统所在位置
	 * @param maxId
	 *            下一次请求标记id
	 * @param count
	 *            单页单项输出值
	 */
	public CatalogRequest(int catalogId, String maxId, int count) {
		this.catalogId = catalogId;
		this.maxId = maxId;
		this.count = count;
	}

	public int getCatalogId() {
		return catalogId;
	}

	public String getMaxId() {
		return maxId;
	}

	public int getCount() {
		return count;
	}
}
