/*
 * Sends a GET carrying a platform type and a comma-joined list of account ids, with the token
 * header. It parses the reply's userName, mapThirdUser and mapRelation into a ThirdUserResult.
 * FriendApi.checkThirdUser then merges the relation map into its shared cache.
 */
package com.jalvatia.v4.friend;

import android.os.Bundle;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.model.ThirdPartyParams;
import com.jalvatia.v4.social.ThirdUserResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdUserCheckTask extends HttpTask<ThirdPartyParams, ThirdUserResult> {

    public ThirdUserCheckTask(ThirdPartyParams params) {
        super(params);
    }

    /**
     * Copies each key with its value as a string. An empty object is checked before names(), which
     * returns null for an empty object, so the result is an empty map and never null.
     */
    private Map<String, String> parseThirdUserMap(JSONObject mapThirdUser) throws JSONException {
        Map<String, String> thirdUsers = new HashMap<String, String>();
        if (mapThirdUser.length() > 0) {
            JSONArray keyset = mapThirdUser.names();
            if (keyset.length() > 0) {
                for (int i = 0; i < keyset.length(); i++) {
                    String key = keyset.getString(i);
                    thirdUsers.put(key, mapThirdUser.optString(key));
                }
            }
        }
        return thirdUsers;
    }

    /**
     * Same walk as parseThirdUserMap, but values are read through optInt, so a non-numeric value
     * becomes 0: {"u1":"x"} gives u1=0.
     */
    private Map<String, Integer> parseRelationMap(JSONObject mapRelation) throws JSONException {
        Map<String, Integer> relations = new HashMap<String, Integer>();
        if (mapRelation.length() > 0) {
            JSONArray keyset = mapRelation.names();
            if (keyset.length() > 0) {
                for (int i = 0; i < keyset.length(); i++) {
                    String key = keyset.getString(i);
                    relations.put(key, mapRelation.optInt(key));
                }
            }
        }
        return relations;
    }

    /**
     * userName, mapThirdUser and mapRelation are all required; any missing one throws
     * JSONException, which execute turns into a null result. Both maps come back non-null,
     * possibly empty.
     */
    protected ThirdUserResult parseThirdUser(String body) throws JSONException {
        AppLog.error(body);
        JSONObject json = new JSONObject(body);
        String userName = json.getString("userName");
        JSONObject mapThirdUser = json.getJSONObject("mapThirdUser");
        Map<String, String> thirdUsers = parseThirdUserMap(mapThirdUser);
        JSONObject mapRelation = json.getJSONObject("mapRelation");
        Map<String, Integer> relations = parseRelationMap(mapRelation);

        ThirdUserResult result = new ThirdUserResult();
        result.setUserName(userName);
        result.setThirdUsers(thirdUsers);
        result.setRelations(relations);
        return result;
    }

    @Override
    protected String getUrl() {
        String url = null;
        try {
            // from and version are fixed literals here rather than values from params; only the
            // user name is URL-encoded.
            url = String.format("http://api.social.example/friend/v1/user/%s/third/invoke/checkup?from=%s&version=%s",
                    URLEncoder.encode(params.username, "UTF-8"), "aph", "");
            // the params' platform is the weibo the accounts belong to ("sina", "qqtw")
            String snsType = params.platform;
            // The platform is appended unencoded.
            url += "&snstype=" + snsType;
            List<String> snsId = params.accounts;
            // With no accounts the snsids parameter is left out entirely.
            if (snsId != null && snsId.size() > 0) {
                // comma-separated list of ids
                String idsstr = "";
                // Each id is prefixed with a comma and the leading comma is dropped below, so [a,
                // b] builds ",a,b" and then "a,b".
                for (int i = 0; i < snsId.size(); i++) {
                    idsstr += "," + snsId.get(i);
                }
                String snsids = idsstr.substring(1);
                url += "&snsids=" + snsids;
            }
        } catch (UnsupportedEncodingException e) {
        }
        return url;
    }

    @Override
    protected ThirdUserResult parseBody(String body) throws JSONException {
        return parseThirdUser(body);
    }

    /**
     * GET means execute never calls configureConnection, so no body is sent.
     */
    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected Bundle getHeaders() {
        Bundle bundle = new Bundle();
        bundle.putString("Authorization", "tk=" + params.token);
        return bundle;
    }

}
