/*
 * Holds one purchase order: product id, subject, body, price as text, the coins granted on
 * success, and the pay type (PAY_BY_ALIPAY or PAY_BY_MM).
 */
package com.drarelin.base;

public class XXPurchaseInfo {
	
	public static int PAY_BY_ALIPAY = 0;
	public static int PAY_BY_MM = 1;
	
    public XXPurchaseInfo(String pid,String sub,String body,String price,int get_coins,int pt){
    	m_productid = pid;
    	m_subject = sub;
    	m_body = body;
    	m_price = price;
    	m_pay_succ_get_coins = get_coins;
    	m_pay_type = pt;
    }

	int m_pay_type;
	public String m_subject = new String("");
	public String m_body = new String("");
	public String m_price = new String("");
	public String m_productid = new String("");
	int m_pay_succ_get_coins = 0;
}
