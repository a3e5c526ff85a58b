/*
 * POSTs a JSON array of ids with the token header and maps the reply's mapRelation object to a map
 * from each key to an int. FriendApi.checkRelations merges the returned map into its shared cache;
 * a null result leaves the cache unchanged.
 */
package com.jalvatia.v4.friend;

import android.os.Bundle;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelationCheckTask extends HttpTask<RelationCheckParams, Map<String, Integer>> {

    public RelationCheckTask(RelationCheckParams params) {
        super(params);
    }

    @Override
    protected String getUrl() {
        String url = null;
        try {
            // Only the user name is URL-encoded; platform and version are inserted raw.
            url = String.format("http://api.social.example/friend/v1/user/%s/follow/invoke/checkup?from=%s&version=%s",
                    URLEncoder.encode(params.username, "UTF-8"), params.platform, params.appVersion);
        } catch (UnsupportedEncodingException e) {
        }
        return url;
    }

    /**
     * A missing mapRelation throws JSONException, which execute turns into null. Values go through
     * optInt, so {"a":1,"b":"2","c":"x"} gives a=1, b=2, c=0.
     */
    protected Map<String, Integer> parseRelations(String body) throws JSONException {
        Map<String, Integer> relations = null;
        JSONObject json = new JSONObject(body);
        JSONObject mapRelation = json.getJSONObject("mapRelation");
        JSONArray keyset = mapRelation.names();
        if (keyset.length() > 0) {
            relations = new HashMap<String, Integer>();
            for (int i = 0; i < keyset.length(); i++) {
                String key = keyset.getString(i);
                relations.put(key, mapRelation.optInt(key));
            }
        }
        return relations;
    }

    @Override
    protected void configureConnection(HttpURLConnection connection) throws IOException {
        // Runs only because getMethod returns POST; the ids are written as a JSON array such as
        // ["u1","u2"].
        connection.setDoInput(true);
        connection.setDoOutput(true);
        String[] ids = params.ids;
        // With no ids nothing is written, and the POST goes out without a body.
        if (ids != null && ids.length != 0) {
            JSONArray array = new JSONArray();
            for (String uid : ids) {
                array.put(uid);
            }
            OutputStream output = connection.getOutputStream();
            byte[] bytes = array.toString().getBytes("UTF-8");
            output.write(bytes);
            output.flush();
            output.close();
        }
    }

    @Override
    protected Map<String, Integer> parseBody(String body) throws JSONException {
        return parseRelations(body);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected Bundle getHeaders() {
        Bundle bundle = new Bundle();
        bundle.putString("Authorization", "tk=" + params.token);
        return bundle;
    }

}
