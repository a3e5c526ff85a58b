/*
 * Turns the JSON body of a credit policy reply into a new ApiResponse. A missing errorCode reads
 * as -1, and result is built only when "result" is an array, with one VipPrivilege per element and
 * missing fields read as empty strings. Any JSON failure, including an array element that is not
 * an object, makes parse return null rather than a partial reply.
 */
package com.jalvatia.v4.net;

import com.zalnera.android.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user-growth service's JSON reply to the credit policy request:
 * {"errorCode":0,"result":[{"type":..,"typeName":..,"value":..}, ...]}.
 */
public class ApiResponse extends ResponseParser<ApiResponse> {

	/**
	 * Stays -1 when the reply has no errorCode.
	 */
	private int errorCode = -1;

	private VipPrivilegeList result;

	public int getErrorCode() {
		return errorCode;
	}

	public VipPrivilegeList getResult() {
		return result;
	}

	/**
	 * Returns null for a body that is no JSON object.
	 */
	@Override
	public ApiResponse parse(String content) {
		try {
			JSONObject json = new JSONObject(content);
			ApiResponse response = new ApiResponse();
			response.errorCode = json.optInt("errorCode", -1);
			JSONArray items = json.optJSONArray("result");
			if (items != null) {
				List<VipPrivilege> privileges = new ArrayList<VipPrivilege>();
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					VipPrivilege privilege = new VipPrivilege();
					privilege.type = item.optString("type");
					privilege.typeName = item.optString("typeName");
					privilege.value = item.optString("value");
					privileges.add(privilege);
				}
				response.result = new VipPrivilegeList(privileges);
			}
			return response;
		} catch (Exception e) {
			return null;
		}
	}
}
