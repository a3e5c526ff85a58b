/*
 * Query parameters for a user's feed, adding the username that UserFeedRequest puts into its URL
 * path.
 */
package com.jalvatia.v4.feed;

import com.jalvatia.v4.params2.QueryParams;

public final class UserFeedParams extends QueryParams {


    String username;

    /**
     * @param username 用户名
     */

    public UserFeedParams setUsername(String username) {
        this.username = username;
        return this;
    }
}
