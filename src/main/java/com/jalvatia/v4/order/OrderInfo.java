/*
 * Holds one created order as filled by PurchaseHandler.parseOrderResponse from the server's XML
 * reply and handed back to callers as a plain Object. The status fields errcode and msg and the
 * cashier text prompt are public and written directly (prompt also through setPrompt), while the
 * order and signature fields are private behind getters and setters. Every field is a String
 * exactly as read from the XML, so totalFee is never parsed as a number. For code 2 replies the
 * same setters receive differently named tags, so a field's name need not match the tag it holds.
 */
package com.jalvatia.v4.order;

import java.io.Serializable;

public class OrderInfo implements Serializable{
	// 订单相关信息
	public String errcode;
	public String msg;
	private String partner;
	private String seller;
	private String outTradeNo;
	private String subject;
	private String body;
	private String totalFee;
	private String notifyUrl;
	// 签名相关信息
	private String signType;
	private String sign;
	// 交易时支付宝收银台提示信息
	public String prompt;

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getSubject() {
		return subject;
	}
	
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getBody() {
		return body;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getSign() {
		return sign;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getSignType() {
		return signType;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
	
	public String getTotalFee() {
		return totalFee;
	}
	
	public void setSignType(String signType) {
		this.signType = signType;
	}
	
	public String getErrcode() {
		return errcode;
	}
	
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

}
