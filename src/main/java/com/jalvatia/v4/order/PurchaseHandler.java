/*
 * Creates a purchase order by posting a signed form to an order server and turning its encoded XML
 * reply into an OrderInfo. Each public entry point delegates to a private create method that
 * encrypts the URL-encoded user name with TripleDesCrypto under a random seed index from 1 to 10,
 * adds device and plan fields, the seed and a millisecond timestamp, and an Md5Utils digest over
 * those values plus a salt or sign key. postRequest writes the Bundle as key=value pairs and hands
 * the reply to parseOrderResponse, where code 1 or 2 picks the tag layout. Callers get an
 * OrderInfo on success, a bare Object when errcode is not "0" or the code is neither 1 nor 2 at
 * parse time, and null on an empty reply, on any exception, or when a fixed-address method gets a
 * code other than 1 or 2.
 */
package com.jalvatia.v4.order;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.Base642;
import com.zalnera.android.util.Md5Utils;
import com.zalnera.android.util.TripleDesCrypto;
import com.jalvatia.v4.builder.PurchaseInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 创建订单调用这个接口
 */
public class PurchaseHandler {
	
	/**
	 * 根据 Bundle 中的参数创建订单，type 为 1 或 2，决定请求地址和响应的解析方式
	 */
	public static Object purchaseFromBundle(Bundle bundle) {
		// Bundle keys read are type, username, deviceid, months, paytypecode, pricedetailid,
		// pricecode and externtoken; a missing type reads as 0 and yields null without any
		// request.
		return createOrderFromBundle(bundle);
	}
	
	/**
	 * 使用 PurchaseInfo 中的请求地址和签名密钥创建订单
	 * @param data 订单参数
	 * @param code 1 或 2，决定响应的解析方式
	 */
	public static Object purchaseFromInfo(PurchaseInfo data, int code) {
		// The request address and sign key come from data rather than fixed values.
		return createOrderFromInfo(data, code);
	}
	
	/**
	 * Returns null for an empty reply, info for code 1 with errcode "0", da4Order for code 2 with
	 * errcode "0", and the bare obj otherwise; parse errors propagate to the caller's catch, which
	 * turns them into null.
	 */
	private static Object parseOrderResponse(String respData, int code) throws Exception {
		if(TextUtils.isEmpty(respData)) {
			return null;
		}
		// 订单创建失败或 code 不为 1、2 时返回的空对象
		Object obj = new Object();
		// The reply is decoded with Base642.decodeString and the resulting bytes are read as
		// UTF-8; the trailing newline postRequest appends is passed to the decoder too.
		String response =  new String(Base642.decodeString(respData),"UTF-8");
		AppLog.error("responseString:" + response);
		// code 2 (UnionPay) answers a deposit order: its fields are read into the same object
		OrderInfo info = code == 2 ? new DepositOrder() : new OrderInfo();
		// da4Order is non-null only for code 2 and then refers to the same object as info, so
		// every value set through info is what the code 2 branch returns.
		DepositOrder da4Order = code == 2 ? (DepositOrder) info : null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// With this feature on, parse rejects any reply containing a DOCTYPE declaration, so
			// no DTD or entity definitions in the reply are processed.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时沿用默认设置
		}
		DocumentBuilder db = factory.newDocumentBuilder();
		// The decoded text is re-encoded as UTF-8 bytes because the parser reads from a stream.
		InputStream inputStream = new ByteArrayInputStream(response.getBytes("UTF-8"));
		Document document = db.parse(inputStream);
		Element element = document.getDocumentElement();
		// getAttribute returns an empty string when the attribute is absent, so a root without
		// errcode fails the "0" test below; errcode and msg reach the caller only on success,
		// since a failed order returns obj instead of info.
		info.errcode = element.getAttribute("errcode");
		info.msg = element.getAttribute("msg");
		if ("0".equals(info.errcode)) {// 订单创建成功
			if (code == 1) {
				// getElementsByTagName searches every descendant of the root and item(0) takes the
				// first match in document order; a matching element with no child text makes
				// getFirstChild return null, so getNodeValue throws and the create method returns
				// null.
				NodeList partnerNode = element.getElementsByTagName("partner");
				if (partnerNode != null && partnerNode.getLength() > 0) {
					info.setPartner(partnerNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList sellerNode = element.getElementsByTagName("seller");
				if (sellerNode != null && sellerNode.getLength() > 0) {
					info.setSeller(sellerNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList outTradeNoNode = element
						.getElementsByTagName("out_trade_no");
				if (outTradeNoNode != null && outTradeNoNode.getLength() > 0) {
					info.setOutTradeNo(outTradeNoNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList subjectNode = element
						.getElementsByTagName("subject");
				if (subjectNode != null && subjectNode.getLength() > 0) {
					info.setSubject(subjectNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList bodyNode = element
						.getElementsByTagName("body");
				if (bodyNode != null && bodyNode.getLength() > 0) {
					info.setBody(bodyNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList totalFeeNode = element
						.getElementsByTagName("total_fee");
				if (totalFeeNode != null && totalFeeNode.getLength() > 0) {
					info.setTotalFee(totalFeeNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList notifyUrlNode = element
						.getElementsByTagName("notify_url");
				if (notifyUrlNode != null && notifyUrlNode.getLength() > 0) {
					info.setNotifyUrl(notifyUrlNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList signTypeNode = element
						.getElementsByTagName("sign_type");
				if (signTypeNode != null && signTypeNode.getLength() > 0) {
					info.setSignType(signTypeNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList signNode = element
						.getElementsByTagName("sign");
				if (signNode != null && signNode.getLength() > 0) {
					info.setSign(signNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList promptNode = element
						.getElementsByTagName("prompt");
				if (promptNode != null && promptNode.getLength() > 0) {
					info.setPrompt(promptNode.item(0).getFirstChild()
							.getNodeValue());
				}
				AppLog.error("订单成功！！！！！");
				return info;
			} else if (code == 2) {
				// This layout stores sp_id, security_chip_type, sys_provide, merchant_name,
				// merchant_id and merchant_country in partner, seller, outTradeNo, subject, body
				// and totalFee, so those getters return these values for a DepositOrder.
				NodeList partnerNode = element.getElementsByTagName("sp_id");
				if (partnerNode != null && partnerNode.getLength() > 0) {
					info.setPartner(partnerNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList sellerNode = element.getElementsByTagName("security_chip_type");
				if (sellerNode != null && sellerNode.getLength() > 0) {
					info.setSeller(sellerNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList outTradeNoNode = element
						.getElementsByTagName("sys_provide");
				if (outTradeNoNode != null && outTradeNoNode.getLength() > 0) {
					info.setOutTradeNo(outTradeNoNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList subjectNode = element
						.getElementsByTagName("merchant_name");
				if (subjectNode != null && subjectNode.getLength() > 0) {
					info.setSubject(subjectNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList bodyNode = element
						.getElementsByTagName("merchant_id");
				if (bodyNode != null && bodyNode.getLength() > 0) {
					info.setBody(bodyNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList totalFeeNode = element
						.getElementsByTagName("merchant_country");
				if (totalFeeNode != null && totalFeeNode.getLength() > 0) {
					info.setTotalFee(totalFeeNode.item(0).getFirstChild()
							.getNodeValue());
				}
				// serviceInfo, subject, body, total_fee and notify_url are all stored through
				// setNotifyUrl, each overwriting the one before, so notifyUrl ends as the last of
				// these tags present in that order; subject, body and totalFee keep the merchant
				// values set above.
				NodeList notifyUrlNode = element
						.getElementsByTagName("serviceInfo");
				if (notifyUrlNode != null && notifyUrlNode.getLength() > 0) {
					info.setNotifyUrl(notifyUrlNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList subject = element
						.getElementsByTagName("subject");
				if (subject != null && subject.getLength() > 0) {
					info.setNotifyUrl(subject.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList body = element
						.getElementsByTagName("body");
				if (body != null && body.getLength() > 0) {
					info.setNotifyUrl(body.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList totalFee = element
						.getElementsByTagName("total_fee");
				if (totalFee != null && totalFee.getLength() > 0) {
					info.setNotifyUrl(totalFee.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList notifyUrl = element
						.getElementsByTagName("notify_url");
				if (notifyUrl != null && notifyUrl.getLength() > 0) {
					info.setNotifyUrl(notifyUrl.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList signTypeNode = element
						.getElementsByTagName("sign_type");
				if (signTypeNode != null && signTypeNode.getLength() > 0) {
					info.setSignType(signTypeNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList signNode = element
						.getElementsByTagName("sign");
				if (signNode != null && signNode.getLength() > 0) {
					info.setSign(signNode.item(0).getFirstChild()
							.getNodeValue());
				}
				NodeList promptNode = element
						.getElementsByTagName("prompt");
				if (promptNode != null && promptNode.getLength() > 0) {
					info.setPrompt(promptNode.item(0).getFirstChild()
							.getNodeValue());
				}
				AppLog.error("订单成功！！！！！");
				// Returning da4Order rather than info gives the caller the DepositOrder type; both
				// name the same object.
				return da4Order;
			}
		}
		return obj;
	}
	
	/**
	 * setDoOutput makes an HTTP connection send a POST whose body is params; any I/O or parse
	 * failure is thrown to the caller.
	 */
	private static Object postRequest(String requestUrl, Bundle params, int code)
			throws Exception {
		URL url = new URL(requestUrl);
		URLConnection conn = url.openConnection();
		conn.setDoOutput(true);
		// Connecting and each read wait at most 10 000 ms before a timeout exception.
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(10 * 1000);
		OutputStreamWriter out = new OutputStreamWriter(
				conn.getOutputStream());
		StringBuffer sb;
		int i = 0;
		sb = new StringBuffer();
		// Pairs follow the order keySet yields and values are written as stored; callers
		// URL-encode only ustr, and a null value is written as the text null, e.g.
		// "deviceid=abc&extern_token=null".
		for (String key : params.keySet()) {
			// i counts written pairs, so & goes only between pairs and never before the first.
			if (i > 0)
				sb.append("&");
			sb.append(key + "=" + params.getString(key));
			i++;
		}
		// The writer uses the platform default charset, and flush must come before getInputStream,
		// which sends the request and waits for the reply.
		out.write(sb.toString());
		out.flush();

		BufferedReader reader = new BufferedReader(new InputStreamReader(
				conn.getInputStream()));
		String line = null;
		StringBuilder respStringBuilder = new StringBuilder();
		while ((line = reader.readLine()) != null) {
			// readLine strips line ends, so each line is re-terminated with "\n" and a non-empty
			// reply always ends in a newline.
			respStringBuilder.append(line).append("\n");
		}
		// Both streams are closed only after the full reply has been read.
		out.close();
		reader.close();
		return parseOrderResponse(respStringBuilder.toString(), code);
	}
	
	/**
	 * 使用固定的请求地址创建订单
	 * index 为加密种子
	 * @param ustr 用户名
	 * @param deviceid 设备id
	 * @param months 月数
	 * @param code 1 或 2，决定请求地址和响应的解析方式
	 */
	public static Object purchase(String ustr, String deviceid, String months, int code) {
		return createOrder(ustr, deviceid, months, code);
	}
	
	/**
	 * Same request as purchase with externToken added as extern_token; the token is sent but not
	 * covered by the md5 digest.
	 */
	public static Object purchaseWithToken(String ustr, String deviceid, String months, int code , String externToken) {
		return createOrderWithToken(ustr, deviceid, months, code , externToken);
	}
	
	private static Object createOrderFromBundle(Bundle data) {
		try {
			Bundle params = new Bundle();
			Random rd = new Random();
			// nextInt(10) yields 0 to 9, so index runs from 1 to 10; it is sent as index and is
			// part of the digest.
			int index = rd.nextInt(10) + 1;
			int code = data.getInt("type");
			// The user name is URL-encoded before encryption, and the encrypted text is
			// URL-encoded again on the next line because postRequest writes values unescaped; the
			// digest uses the encrypted text before that second encoding.
			String ustr = TripleDesCrypto.encrypt(URLEncoder.encode(data.getString("username"),"UTF-8"), index);
			params.putString("ustr", URLEncoder.encode(ustr, "UTF-8"));
			params.putString("deviceid", data.getString("deviceid"));
			params.putString("months", data.getString("months"));
			params.putString("paytypecode", data.getString("paytypecode"));
			params.putString("pricedetailid", data.getString("pricedetailid"));
			params.putString("pricecode", data.getString("pricecode"));
			params.putString("index", index + "");
			// A missing externtoken key gives null, which the body carries as extern_token=null.
			params.putString( "extern_token",  data.getString("externtoken"));
			
			String timeInMillis = System.currentTimeMillis() + "";
			params.putString("time", timeInMillis + "");
			// The digest concatenates ustr, deviceid, months, index, time and the fixed salt with
			// no separators, so months "3" and index 7 contribute "37"; paytypecode,
			// pricedetailid, pricecode and extern_token are sent but not hashed.
			String md5 = Md5Utils.md5(ustr
					+ data.getString("deviceid") + data.getString("months")
					+ index + timeInMillis
					+ "SIGN_SALT_PLACEHOLDER");
			params.putString("md5", md5);
			AppLog.error("PurchaseHandler:params::" + params.keySet());
			// Only codes 1 and 2 choose an address; any other value, including the 0 a missing
			// type gives, falls through to return null without a request.
			if (code == 1) {
				return postRequest("http://api.vip.example/order/create/android", params, code);
			} else if (code == 2) {
				return postRequest("http://192.168.31.3:8080/vipweb/android/alipay/createorder", params, code);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return null;
	}
	
	private static Object createOrderFromInfo(PurchaseInfo data, int code) {
		try {
			Bundle params = new Bundle();
			Random rd = new Random();
			int index = rd.nextInt(10) + 1;
			// Same encryption as the other create methods, but the body carries pbs as text
			// instead of months, and the digest ends with the key from getSignKey instead of the
			// fixed salt.
			String ustr = TripleDesCrypto.encrypt(URLEncoder.encode(data.getUsername(),"UTF-8"), index);
			params.putString("ustr", URLEncoder.encode(ustr, "UTF-8"));
			params.putString("deviceid", data.getDeviceId());
			params.putString("pbs", data.getPbs() + "");
			params.putString("index", index + "");
			String timeInMillis = System.currentTimeMillis() + "";
			params.putString("time", timeInMillis + "");
			String md5 = Md5Utils.md5(ustr
					+ data.getDeviceId() + data.getPbs()
					+ index + timeInMillis
					+ data.getSignKey());
			params.putString("md5", md5);
			AppLog.error("PurchaseHandler:params::" + params);
			// http.keepAlive is a process-wide system property, so once this runs every later URL
			// connection in the process, including those of the other create methods, opens
			// without persistent connections.
			System.setProperty("http.keepAlive", "false");
			// The request goes out whatever code is; code only steers parsing, so a code other
			// than 1 or 2 gives the bare Object from parseOrderResponse.
			return postRequest(data.getRequestUrl(), params, code);
			
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return null;
	}

	private static Object createOrder(String ustr, String deviceid, String months, int code) {
		try {
			Bundle params = new Bundle();
			Random rd = new Random();
			int index = rd.nextInt(10)+1;
			// The ustr parameter is replaced by its encrypted form, which is both hashed and sent
			// URL-encoded once more.
			ustr = TripleDesCrypto.encrypt(URLEncoder.encode(ustr,"UTF-8"), index);
			params.putString("ustr", URLEncoder.encode(ustr, "UTF-8"));
			params.putString("deviceid", deviceid);
			params.putString("months", months);
			params.putString("index", index + "");//index
			String timeInMillis = System.currentTimeMillis()+"";
			params.putString("time", timeInMillis + "");
			String md5 = Md5Utils.md5(ustr 
					+ deviceid
					+ months 
					+ index
					+ timeInMillis 
					+ "SIGN_SALT_PLACEHOLDER");
			params.putString("md5", md5);
			AppLog.error("PurchaseHandler:params::" + params);
			// Any code besides 1 and 2 skips the request and returns null.
			if (code == 1) {
				return postRequest("http://api.vip.example/order/create/android", params, code);
			} else if (code == 2) {
				return postRequest("http://192.168.31.3:8080/vipweb/android/alipay/createorder", params, code);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return null;
	}
	
	private static Object createOrderWithToken(String ustr, String deviceid, String months, int code, String externToken) {
		try {
			Bundle params = new Bundle();
			Random rd = new Random();
			int index = rd.nextInt(10)+1;
			ustr = TripleDesCrypto.encrypt(URLEncoder.encode(ustr,"UTF-8"), index);
			params.putString("ustr", URLEncoder.encode(ustr, "UTF-8"));
			params.putString("deviceid", deviceid);
			params.putString("months", months);
			params.putString("index", index + "");//index
			// The token is sent as given and left out of the digest; a null token is written as
			// the text null.
			params.putString( "extern_token", externToken);
			String timeInMillis = System.currentTimeMillis()+"";
			params.putString("time", timeInMillis + "");
			String md5 = Md5Utils.md5(ustr 
					+ deviceid
					+ months 
					+ index
					+ timeInMillis 
					+ "SIGN_SALT_PLACEHOLDER");
			params.putString("md5", md5);
			AppLog.error("PurchaseHandler:params::" + params.keySet());
			if (code == 1) {
				return postRequest("http://api.vip.example/order/create/android", params, code);
			} else if (code == 2) {
				return postRequest("http://192.168.31.3:8080/vipweb/android/alipay/createorder", params, code);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return null;
	}
}
