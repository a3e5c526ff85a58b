/*
 * Holds an ad's third-party tracking URLs for the click, the start and the end of display.
 */
package com.jalvatia.v4.adrequest;

import java.io.Serializable;

/**
 * 广告第三方监测地址: 点击、开始展示、结束展示.
 */
public class AdMonitor implements Serializable {
	public String click;
	public String start;
	public String end;
}
