/*
 * Requests the tag list with only the common version and platform fields, then parses the JSON
 * array reply into Tag objects holding an id and a name. Any error along the way is logged and the
 * caller gets null. An empty body also gives null, while an empty array gives an empty list.
 */
package com.jalvatia.v4.channel;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.jalvatia.v4.api.ApiUrls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagListLoader {

    /**
     * The raw reply is not logged here. null comes back if the post throws.
     */
    public static ArrayList<Tag> fetchTags(Context context) {
        try {

            Bundle b = new Bundle();
            b.putString("ver", "2");
            b.putString("osv", Build.VERSION.RELEASE);
            b.putString("platform", ApiUrls.deviceType.toString());
            b.putString("sv", AppConfig.getVersionName(context));

            String body = HttpUtils.postForm("http://interactser.mobile.pptv.com/taglist", b).getBody();

            return parseTags(body);
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
        return null;
    }

    /**
     * Every entry needs both tagId, read as an int, and tagName. If either is missing or tagId is
     * not a number, the exception discards the whole list and null is returned.
     */
    private static ArrayList<Tag> parseTags(String msg) {
        ArrayList<Tag> list = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                ArrayList<Tag> parsed = new ArrayList<Tag>();
                JSONArray jsonArray = new JSONArray(msg);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Tag tag = new Tag();
                    tag.tagId = jsonObject.getInt("tagId");
                    tag.tagName = jsonObject.getString("tagName");
                    parsed.add(tag);
                }
                list = parsed;
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }

        return list;
    }
}
