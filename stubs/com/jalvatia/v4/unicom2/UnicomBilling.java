// Stand-in for the carrier (China Unicom) free-traffic billing service. The carrier's number,
// order and proxy servers are not available, so this client answers as for a phone that is not
// a Unicom subscriber: no number is obtained, orders are refused, and play URLs are used as given.
package com.jalvatia.v4.unicom2;

import android.content.Context;

public class UnicomBilling {

	/** 免流量代理改写后的播放地址; 没有免流量服务, 原样返回. */
	public static String resolveUrl(Context context, String url) {
		return url;
	}

	/** 免流量代理解析后的地址; 没有免流量服务, 原样返回. */
	public static String fetchParseUrl(Context context, String url, String type) {
		return url;
	}

	/** 订购: 运营商服务不可用, 不成功. */
	public static boolean createOrder(Context context, String imsi, String productId) {
		return false;
	}

	/** 退订: 运营商服务不可用, 不成功. */
	public static boolean cancelOrder(Context context, String imsi, String productId, String linkId) {
		return false;
	}

	/** 查询订购关系: 未订购. */
	public static String deleteMobileBinding(Context context) {
		return "{\"result\":false}";
	}

	/** 取号流程: 取不到号码, 什么也不保存. */
	public static void runBillingFlow(Context context) {
	}

	/** 订购页的一步: 没有结果. */
	public static UnicomParseContentResult requestStep(String id, int step, String content, String charset,
			int type, Object deviceInfo) {
		return null;
	}

	/** 保存的取号结果: 无. */
	public static UnicomGetNumberResult2 parseGetNumberResult(String xml) {
		return null;
	}

	/** 保存的订购页内容: 无. */
	public static UnicomParseContentResult parseOrderResult(String xml) {
		return null;
	}
}
