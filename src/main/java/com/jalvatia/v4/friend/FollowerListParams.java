/*
 * Parameters for both friend list requests: a vid query value and a fixed page size of 10.
 */
package com.jalvatia.v4.friend;

import android.content.Context;

import com.jalvatia.v4.net.RequestParams;

public class FollowerListParams extends RequestParams {

    public FollowerListParams(Context context) {
        super(context);
    }

    
    public String vid = "";
    public final int pageSize = 10;
    

}
