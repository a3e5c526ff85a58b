package com.jalvatia.v4.net;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.jalvatia.v4.filetree.ServiceResult;
import com.jalvatia.v4.storage.CardMap;
import com.jalvatia.v4.stream.NamedId;
import com.jalvatia.v4.storage.UserSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One call to the user-growth service (daily sign-in card, points, exchange) at a URL that the
 * caller has built. Its JSON replies are {"errorCode":0,"message":"...","result":...}.
 */
public class UserGrowthClient {
	private final Context context;
	private final String url;

	public UserGrowthClient(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	/**
	 * The reply as JSON, or null when the call or the parse fails.
	 */
	private JSONObject fetch() {
		try {
			NamedId reply = HttpUtils.get(url, null);
			if (reply != null && reply.getName() != null) {
				return new JSONObject(reply.getName());
			}
		} catch (Exception e) {
			AppLog.error("user growth " + url + ": " + e);
		}
		return null;
	}

	private ServiceResult toServiceResult(JSONObject json) {
		if (json == null) {
			return null;
		}
		ServiceResult result = new ServiceResult();
		result.setStatus(json.optInt("errorCode", -1));
		result.setInfo(json.optString("message"));
		return result;
	}

	/** The sign-in tip text. */
	public String getUserSignInfo() {
		JSONObject json = fetch();
		return json == null || json.optInt("errorCode", -1) != 0 ? null : json.optString("result", null);
	}

	/** Signs in for today; status 0 is done, info the server's message. */
	public ServiceResult doDailyPcard() {
		return toServiceResult(fetch());
	}

	public ServiceResult getExchangeResult() {
		return toServiceResult(fetch());
	}

	/** This month's sign-in days, as the server's map string. */
	public CardMap getDailyCardRecords() {
		JSONObject json = fetch();
		if (json == null || json.optInt("errorCode", -1) != 0) {
			return null;
		}
		CardMap map = new CardMap();
		map.setCardMap(json.optString("result"));
		return map;
	}

	public ArrayList<UserSession> getCreditPointRecords() {
		JSONObject json = fetch();
		JSONArray items = json == null ? null : json.optJSONArray("result");
		if (items == null) {
			return null;
		}
		ArrayList<UserSession> records = new ArrayList<UserSession>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item != null) {
				UserSession record = new UserSession();
				record.setUserName(item.optString("userName"));
				record.setUserId(item.optString("userId"));
				record.setNickName(item.optString("nickName"));
				record.setToken(item.optString("token"));
				records.add(record);
			}
		}
		return records;
	}
}
