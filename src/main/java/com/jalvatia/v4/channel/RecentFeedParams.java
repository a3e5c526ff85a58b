/*
 * Builds the query for a user's recent feed about one target. The setters return this for
 * chaining. toMap adds targetid and nt to whatever the base class puts in, skipping null or empty
 * values. The username stays out of the map because RecentFeedRequest puts it into the URL path.
 */
package com.jalvatia.v4.channel;

import com.jalvatia.v4.params2.QueryParams;

import java.util.Map;

/**
 * 查询某用户与某个对象(频道、用户)相关的最近动态: 用户名、对象id和翻页标记.
 */
public final class RecentFeedParams extends QueryParams {

    String username;
    String targetId;
    String nextToken;

    public RecentFeedParams setUsername(String username) {
        this.username = username;
        return this;
    }

    public RecentFeedParams setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public RecentFeedParams setNextToken(String nextToken) {
        this.nextToken = nextToken;
        return this;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = super.toMap();
        if (targetId != null && targetId.length() > 0) {
            map.put("targetid", targetId);
        }
        if (nextToken != null && nextToken.length() > 0) {
            map.put("nt", nextToken);
        }
        return map;
    }
}
