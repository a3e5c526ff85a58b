/*
 * Request parameters for follow and unfollow calls, adding the id of the targeted user.
 */
package com.jalvatia.v4.friend;

import android.content.Context;

import com.jalvatia.v4.net.RequestParams;

public class FollowParams extends RequestParams {

    public FollowParams(Context context) {
        super(context);
    }

    public String targetUserId;

}
