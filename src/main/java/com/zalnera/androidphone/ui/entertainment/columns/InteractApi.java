/*
 * Builds form-encoded query strings for three interaction requests (chat messages, follow and
 * read) and posts each asynchronously through InteractTask, which reports back through a
 * RequestCallback. Every request carries the same version, platform, OS release and app version
 * fields, and follow and read also send the push client id and the device id. Parameters go into a
 * TreeMap, so the encoded string lists keys in sorted order. setContext must run before
 * followChannel or markAsRead, because the device id lookup uses the static context rather than
 * the context passed to those methods.
 */
package com.zalnera.androidphone.ui.entertainment.columns;

import android.content.Context;
import android.os.Build;

import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.utils.AppHelper;
import com.jalvatia.v4.db.ChannelManager;
import com.jalvatia.v4.db.UuidStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.TreeMap;

public class InteractApi {

    /**
     * Static context used only by getDeviceId and set through setContext.
     */
    private static Context context;

    private static String getClientId() {
        // A null client id becomes an empty string so that urlEncode never receives null.
        return PushReceiver.getClientId() == null ? "" : PushReceiver.getClientId();
    }

    private static String getDeviceId() {
        // Uses the static context, not a method argument; a null uuid is replaced by an empty
        // string before encoding.
        return UuidStore.getInstance(context).getDeviceUuid() == null ? "" : UuidStore.getInstance(context).getDeviceUuid();
    }

    private static String urlEncode(String content) {
        String result = "";
        try {
            result = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the single-argument encoder, which uses the platform default charset.
            result = URLEncoder.encode(content);
        }
        return result;
    }

    /**
     * Joins the sorted entries as key=value pairs separated by ampersands, encoding only the
     * values; for example {"c":"20","chid":"a b"} gives "c=20&chid=a+b".
     */
    private static String buildQuery(TreeMap<String, String> params) {
        Iterator<String> iter = params.keySet().iterator();
        StringBuilder builder = new StringBuilder();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = params.get(key);
            builder.append(key).append("=").append(urlEncode(value)).append("&");
        }
        // Each entry leaves a trailing ampersand, which is removed here; every caller puts several
        // entries, so the builder is never empty at this point.
        builder.deleteCharAt(builder.length() - 1);
        String param = builder.toString();
        return param;
    }

    public static void setContext(Context context) {
        InteractApi.context = context;
    }

    public static void fetchChatMessages(Context context, String chid, int start, int count, RequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("ver", "3");
        params.put("platform", "android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("sv", AppHelper.getVersionName(context));
        params.put("chid", chid);
        params.put("userLevel", ChannelManager.getUserLevel(context));

        // Paging values are sent as decimal strings, so start 0 and count 20 become s=0 and c=20.
        params.put("s", start + "");
        params.put("c", count + "");

        String param = buildQuery(params);

        // A new task is created for each call because an AsyncTask instance can be executed only
        // once.
        InteractTask fetch = new InteractTask(callback);
        fetch.execute("http://interact.service.example/chmsgs", param);
    }

    public static void followChannel(Context context, String chid, String uid, int type, RequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("ver", "3");
        params.put("platform", "android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("sv", AppHelper.getVersionName(context));
        params.put("chid", chid);
        params.put("uid", uid);
        params.put("type", type + "");
        params.put("clientID", getClientId());
        params.put("deviceid", getDeviceId());

        String param = buildQuery(params);

        InteractTask fetch = new InteractTask(callback);
        fetch.execute("http://interact.service.example/follow", param);
    }

    public static void markAsRead(Context context, String chid, String uid, RequestCallback callback) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("ver", "3");
        params.put("platform", "android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("sv", AppHelper.getVersionName(context));
        params.put("chid", chid);
        params.put("uid", uid);
        params.put("clientID", getClientId());
        params.put("deviceid", getDeviceId());

        String param = buildQuery(params);

        InteractTask fetch = new InteractTask(callback);
        fetch.execute("http://interact.service.example/read", param);
    }
}
