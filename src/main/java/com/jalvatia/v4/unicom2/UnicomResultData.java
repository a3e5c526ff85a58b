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
    public Bundle headerBundle = new Bundle();
    public Bundle paramBundle = new Bundle();
}
