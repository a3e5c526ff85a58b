/*
 * Parameters for a relation lookup: the array of ids sent as the request body.
 */
package com.jalvatia.v4.friend;

import android.content.Context;

import com.jalvatia.v4.net.RequestParams;

public class RelationCheckParams extends RequestParams {

    public RelationCheckParams(Context context) {
        super(context);
    }

    public String[] ids;

}
