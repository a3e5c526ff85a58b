/*
 * Sends a PUT that makes the current user follow another, with an empty JSON object as the body
 * and the token in an Authorization header. The reply becomes an ApiResponse through
 * parseResponse. UnfollowUserTask reuses the URL, headers and parsing.
 */
package com.jalvatia.v4.friend;

import android.os.Bundle;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.json.JSONException;

public class FollowUserTask extends HttpTask<FollowParams, ApiResponse> {

    public FollowUserTask(FollowParams params) {
        super(params);
    }

    /**
     * Stores the parsed reply in the inherited result field and also returns it. A malformed body
     * throws JSONException, which execute turns into null.
     */
    protected ApiResponse parseResult(String body) throws JSONException {
        result = parseResponse(body);
        return result;
    }

    @Override
    protected String getUrl() {
        String url = null;
        try {
            // Both user names are URL-encoded; platform and version go in as they are.
            url = String.format("http://api.social.example/friend/v1/user/%s/follow/%s?from=%s&version=%s",
                    URLEncoder.encode(params.username, "UTF-8"), URLEncoder.encode(params.targetUserId, "UTF-8"), params.platform, params.appVersion);
        } catch (UnsupportedEncodingException e) {
        }
        return url;
    }

    @Override
    protected void configureConnection(HttpURLConnection connection) throws IOException {
        super.configureConnection(connection);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        // Runs after execute has set the method, so this write goes out as the PUT body.
        OutputStream output = connection.getOutputStream();
    	String body = "{}";
    	output.write(body.getBytes("UTF-8"));
        output.flush();
        output.close();
    }

    @Override
    protected ApiResponse parseBody(String body) throws JSONException {
        return parseResult(body);
    }

    @Override
    protected String getMethod() {
        return "PUT";
    }

    @Override
    protected Bundle getHeaders() {
        Bundle bundle = new Bundle();
        bundle.putString("Authorization", "tk=" + params.token);
        return bundle;
    }

}
