/*
 * Static request helpers. They fill RequestParams with the stored token and user name, make a
 * six-character random code, hash an order's user, code and month, and format the current year and
 * month.
 */
package com.jalvatia.v4.storage;

import android.content.Context;

import com.zalnera.android.util.Md5Utils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.net.RequestParams;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Random;

/**
 * 接口请求工具类
 */
public class RequestUtils {
	public static RequestParams createParams(Context context) {
		RequestParams params = new RequestParams(context);
		params.token = UserPrefs.getToken(context);
		params.username = UserPrefs.getUsername(context);
		return params;
	}

	/**
	 * 生成六位数的随机码
	 */
	public static String randomCode() {
		Random ran = new Random();
		// num is 1 to 100000. The last four digits are zero-padded, and the leading part is
		// prefixed with 0 when below 10: 4217 gives 004217, 53007 gives 053007, 100000 gives
		// 100000.
		int num = ran.nextInt(100000) + 1;
		String end4 = num % 10000 + "";
		int init = num / 10000;
		int ednLength = end4.length();
		for (int i = 0; i < 4 - ednLength; i++) {
			end4 = "0" + end4;
		}
		String result = init + end4;
		if (init < 10) {
			result = "0" + init + end4;
		}
		return result;
	}

	/**
	 * 给订单地址加密
	 * 
	 * @param yearMonth
	 * @param orderCode
	 * @return
	 */
	public static String encodeParams(String yearMonth, String orderCode,
			Context context) {
		String val = "";
		try {
			// The user$order$month string is URL-encoded and then hashed with MD5; if encoding
			// throws, the empty string is hashed.
			val = URLEncoder
					.encode(UserPrefs.getUsername(context) + "$"
							+ orderCode + "$" + yearMonth, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = Md5Utils.md5(val);
		return result;
	}

	/**
	 * 年分+月份
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static String currentYearMonth() {
		Date date = new Date();
		// getYear counts from 1900, so %100 leaves the last two digits, and getMonth is
		// zero-based. Both parts are padded to two digits, giving YYMM.
		int y = date.getYear() % 100;
		int m = date.getMonth() + 1;
		String result = "";
		String cy = y < 10 ? "0" + y : "" + y;
		String cm = m < 10 ? "0" + m : "" + m;
		result = cy + cm;
		return result;
	}

}
