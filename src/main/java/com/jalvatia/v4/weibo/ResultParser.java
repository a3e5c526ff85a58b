/*
 * Turns a passport JSON reply into a LoginResponse with message, errorCode and an optional result
 * holding token and username.
 */
package com.jalvatia.v4.weibo;

import com.jalvatia.v4.stream.LoginResponse;
import com.jalvatia.v4.stream.LoginResult;
import com.jalvatia.v4.stream.LoginResultBuilder;
import com.jalvatia.v4.stream.LoginSessionBuilder;

import org.json.JSONObject;

public class ResultParser {
	
	
	public static LoginResponse parseResponse(JSONObject jsonObject){
		if(jsonObject==null) return null;
		// optInt gives 0 when errorCode is missing, so a reply with only a result object reads as
		// success to PassportLoginTask.
		return new LoginResultBuilder()
			.setMessage(jsonObject.optString("message"))
			.setResult(parseResult(jsonObject))
			.setErrorCode(jsonObject.optInt("errorCode"))
			.build();
	}
	
	private static LoginResult parseResult(JSONObject jsonObject) {
		JSONObject json = jsonObject.optJSONObject("result");
		if(json==null) return null;
		return new LoginSessionBuilder()
			.setToken(json.optString("token"))
			.setUsername(json.optString("username"))
			.build();
	}
	
}
