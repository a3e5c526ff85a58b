/*
 * Builds the common request parameters plus the signed-in user's username, token and device id.
 */
package com.jalvatia.v4.request;

import android.content.Context;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.Preconditions;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.login2.UserPrefs;

import java.net.URLEncoder;
import java.util.Map;

public final class AuthParams {

    public static Map<String, String> buildAuthParams(Context context) {

        Preconditions.checkNotNull(context);

        Map<String, String> map = RequestParams.buildParamMap(context);

        try {
            // Any encoding failure, including a null username, leaves the key out.
            map.put("username", URLEncoder.encode(UserPrefs.getUsername(context), "UTF-8"));
        } catch (Exception e) {
        }

        String token = UserPrefs.getToken(context);

        AppLog.debug("jdoe token = " + (token == null ? "null" : "***"));


        // The token may be null; the log line above masks its value.
        map.put("token", token );

        // Replaces the base value "aph" under from.
        map.put("from", UuidStore.getInstance(context).getDeviceUuid());



        return map;
    }

}
