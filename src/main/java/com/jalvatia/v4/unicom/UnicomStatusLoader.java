/*
 * Fetches a status line with a GET request to a URL taken from UnicomCache and splits it on pipe
 * characters into a StatusInfo. fetchStatus returns null if the request or parsing throws, and
 * parseStatus returns null for an empty body.
 */
package com.jalvatia.v4.unicom;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.HttpUtils;
import com.jalvatia.v4.unicom2.UnicomCache;

/**
 * 
 * 联通状态
 *
 */
public class UnicomStatusLoader {

    public static StatusInfo queryStatus(Context context, String uuid) {
        StatusInfo info = fetchStatus(context, uuid);
        return info;
    }

    private static StatusInfo parseStatus(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            StatusInfo info = new StatusInfo();
            // Fields are taken in the order code, title, value, message, and an empty segment
            // leaves its field null. For example, "0|ok|5|done" fills all four, while "0||5|x"
            // leaves title null.
            int from = 0, to = result.indexOf("|");
            if (to > from) {
                info.code = result.substring(from, to);
            }
            // With no pipe at all, to stays -1, so from resets to 0 each time and the whole string
            // becomes message.
            from = to + 1;
            to = result.indexOf("|", from);
            if (to > from) {
                info.title = result.substring(from, to);
            }
            from = to + 1;
            to = result.indexOf("|", from);
            if (to > from) {
                info.value = result.substring(from, to);
            }
            from = to + 1;
            // A trailing pipe leaves message null, because from then equals the length.
            if (from < result.length()) {
                info.message = result.substring(from);
            }
            return info;
        } catch (Exception e) {
            AppLog.errorWithThrowable(e.toString(), e);
        }
        return null;
    }

    private static StatusInfo fetchStatus(Context context, String uuid) {
        try {
        	// The URL comes from UnicomCache rather than from uuid.
        	String url = UnicomCache.getParsedIA(context);
            String responseString = HttpUtils.get(url, "", 30000, false).getBody();
            // Logs the raw response at error level before parsing it.
            AppLog.error("responseString:" + responseString);
            StatusInfo info = parseStatus(responseString);
            return info;
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
        return null;
    }

}
