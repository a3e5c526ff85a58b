/*
 * Query parameters for a user's messages. They carry the username used in the URL path and the
 * token that UserMessageRequest turns into auth headers.
 */
package com.jalvatia.v4.feed;

import com.jalvatia.v4.params2.QueryParams;

public final class UserMessageParams extends QueryParams{


    String username;

    String token;

    /**
     * @param token 用户token
     */

    public UserMessageParams setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * @param username 用户名
     */

    public UserMessageParams setUsername(String username) {
        this.username = username;
        return this;
    }
}
