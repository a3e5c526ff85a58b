/*
 * Turns a raw account-info reply string into an error code, a message and an AccountInfo result,
 * logging and returning null when the text cannot be parsed.
 */
package com.zalnera.androidphone.ui.cloud;

import com.zalnera.android.util.ResponseParser;
import com.jalvatia.v4.stats2.DeviceReporter;

import org.json.JSONObject;

public class AccountInfoResponse extends ResponseParser {

    private int errorCode;
    private String message;
    private AccountInfo result;
    
	public static AccountInfoResponse fromJson(JSONObject json){
		AccountInfoResponse response = new AccountInfoResponse();
		response.errorCode = json.optInt("errorCode");
		response.message = json.optString("message");
		// A missing or non-object result key leaves result null, and a missing errorCode reads as
		// 0.
		response.result = AccountInfo.fromJson(json.optJSONObject("result"));
		return response;
	}
	
	public AccountInfo getResult() {
        return result;
    }

	@Override
	public AccountInfoResponse parse(String responseString) {
		try {
			return fromJson(new JSONObject(responseString));
		} catch (Exception e) {
			DeviceReporter.logDebug("devuser GetUsrInfoService error "+e);
			return null;
		}
	}
}
