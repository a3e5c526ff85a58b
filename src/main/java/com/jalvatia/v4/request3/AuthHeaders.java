/*
 * Builds a header map carrying the token after a tk= prefix; an empty token yields an empty map,
 * not a blank Authorization header.
 */
package com.jalvatia.v4.request3;

import com.zalnera.android.util.MapUtils;
import com.zalnera.android.util.StringUtils2;

import java.util.Map;

public class AuthHeaders {

    public static Map<String, String> buildHeaders(String token) {
        Map<String, String> map = MapUtils.newMap();

        if (!StringUtils2.isEmpty(token)) {
            map.put("Authorization", "tk=" + token);
        }

        return map;
    }
}
