/*
 * Holds session, ticket and number fields from a parsed result. Both Bundles start empty for each
 * instance, so they are never null unless reassigned.
 */
package com.jalvatia.v4.unicom2;

import android.os.Bundle;

public class UnicomResultData {
	public String sessionId;
    public String sessionToken;
    public String sessionKey;
    public String sessionExtra;
    
    public String ticketCode;
    public String token;
    public String ticket;
    public String name;
    public String code;
    public int status = -1;
    /** 取号得到的手机号和取号地址. */
    public String number;
    public String wapUrl;
    public Bundle headerBundle = new Bundle();
    public Bundle paramBundle = new Bundle();
}
