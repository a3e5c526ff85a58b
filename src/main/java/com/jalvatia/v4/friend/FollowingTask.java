/*
 * Fetches one page of the users the given user follows and parses the JSON reply into a
 * FriendListResult of FollowTag entries plus a versionId. FollowersTask reuses this parsing for
 * the reverse list.
 */
package com.jalvatia.v4.friend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalvatia.v4.model.FollowTag;

public class FollowingTask extends HttpTask<FollowerListParams, FriendListResult> {

    public FollowingTask(FollowerListParams listParams) {
        super(listParams);
    }

    /**
     * Returns null for a null body. "allUsers" and each entry's "userName" are required, so a
     * missing one throws and execute yields null; "iconUrl" and "nickName" are optional.
     */
    protected FriendListResult parseFriendList(String body) throws JSONException {
        FriendListResult result = null;
        if (body != null) {
            JSONObject json = new JSONObject(body);
            result = new FriendListResult();
            // optString gives an empty string when versionId is absent.
            result.versionId = json.optString("versionId");
            JSONArray array = json.getJSONArray("allUsers");
            for (int i = 0; i < array.length(); i++) {
                FollowTag tag = new FollowTag();
                JSONObject usr = (JSONObject) array.get(i);
                tag.setUsername(usr.getString("userName"));
                if (usr.has("iconUrl")) {
                    tag.setAvatar(usr.getString("iconUrl"));
                }
                if (usr.has("nickName")) {
                    tag.setNickname(usr.getString("nickName"));
                }
                result.users.add(tag);
            }
        }
        return result;
    }

    @Override
    protected String getUrl() {
        String url = null;
        try {
            // Only the user name is URL-encoded; vid, page size, platform and version are inserted
            // raw, so vid "" and page size 10 give vid=&pagesize=10.
            url = String.format("http://api.social.example/friend/v1/user/%s/follow?vid=%s&pagesize=%s&from=%s&version=%s",
                    URLEncoder.encode(params.username, "UTF-8"), params.vid, params.pageSize, params.platform, params.appVersion);
        } catch (UnsupportedEncodingException e) {
        }
        return url;
    }

    @Override
    protected FriendListResult parseBody(String body) throws JSONException {
        return parseFriendList(body);
    }

}
