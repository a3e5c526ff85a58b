/*
 * Builds HTTP GET URLs for a control-config service, user info and invite checks, cloud file
 * operations and a recommendation feed. It hands each URL to a new CloudRequestHandler and returns
 * whatever that handler's parsing method produces. Callers supply paramsUrl, a query string placed
 * right after "?" and then extended with "&"-prefixed parameters. It must therefore already hold
 * at least one parameter and must not end with "&".
 */
package com.jalvatia.v4.api2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.lannorix.minifm.model.Recommend;
import com.zalnera.android.data.handler.CloudRequestHandler;
import com.zalnera.android.data.handler.FailureCallback;
import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.db.ChannelManager;
import com.jalvatia.v4.db.UuidStore;
import com.jalvatia.v4.filetree.ServiceResult;
import com.jalvatia.v4.stream.ChannelConfig;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CloudApiClient {
    private final Context appContext;
    /**
     * Static, so one callback is shared by every instance and passed to every handler this class
     * creates.
     */
    private static FailureCallback callback;

    private CloudApiClient(Context context) {
        appContext = context;
    }

    /**
     * Keeps only the application context, so the client never holds an Activity. Each call returns
     * a new instance rather than a shared one.
     */
    public static synchronized CloudApiClient create(Context context) {
        return new CloudApiClient(context.getApplicationContext());
    }

    /**
     * Falls back to the empty string when the package lookup throws, so the version parameters
     * then go out empty, for example "&appver=".
     */
    private static String getVersionName(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public ChannelConfig fetchCloudTips() {
        String version = getVersionName(appContext);
        String level = ChannelManager.getUserLevel(appContext);
        String paramsUrl = "";
        try {
            // Values are inserted without URL encoding, and ver, platform and protocal are fixed.
            // If this throws, paramsUrl stays empty and the URL becomes
            // ".../control&appplt=aph&appver=..." with no "?".
            paramsUrl = String.format("?ver=%s&userLevel=%s&platform=%s&osv=%s&sv=%s&channel=%s&deviceid=%s&protocal=%s",
                    "2", level, "aphone", android.os.Build.VERSION.SDK, version, DataFacade.getChannelId(), UuidStore.getInstance(appContext).getDeviceUuid(), "json");
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("getCloudTips error");
        }

        String appver = "&appver=" + version;
        String appid = "&appid=" + appContext.getPackageName();

        String url = "http://control.videoapp.example/control" + paramsUrl + "&appplt=aph" + appver + appid;
        CloudRequestHandler handler = new CloudRequestHandler(appContext, url, callback);
        return handler.getCloudConfig();
    }

    public ServiceResult getUserInfo(String paramsUrl) {
        CloudRequestHandler handler = new CloudRequestHandler(appContext, "http://cloud.videoapp.example/userinvite/v1/users/info?" + paramsUrl, callback);
        return handler.getCloudUserInfo();
    }

    public ServiceResult deleteFile(String paramsUrl, String path) throws Exception {
        // The path is UTF-8 encoded before it is appended, and an encoding failure propagates as
        // the declared Exception.
        paramsUrl += "&path=" + URLEncoder.encode(path, "UTF-8");
        CloudRequestHandler handler = new CloudRequestHandler(appContext, "http://cloud.videoapp.example/usercloud/v1/fileops/delete?" + paramsUrl, callback);
        return handler.renameFolder();
    }

    /**
     * Describes the local file f to the server. Its size comes from f.length(), which java.io.File
     * reports as 0 for a missing file, and isDir is always sent as false.
     */
    public ServiceResult createFile(String paramsUrl, String path, String deviceName, File f, boolean isOverLap) throws Exception {
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

        StringBuffer sb = new StringBuffer();
        new Build();
        // Model and local path use the one-argument URLEncoder.encode, which applies the platform
        // default charset, while path and name are encoded as UTF-8.
        sb.append("&path=" + URLEncoder.encode(path, "UTF-8"))
                .append("&isDir=" + false)
                .append("&name=" + URLEncoder.encode(deviceName, "UTF-8"))
                .append("&size=" + f.length())
                .append("&mt=Aphone")
                .append("&mn=" + URLEncoder.encode(android.os.Build.MODEL))
                .append("&lp=" + URLEncoder.encode(f.getAbsolutePath()))
                .append("&isOverLap=" + isOverLap);
        paramsUrl += sb.toString();
        // Passes null in the third argument of the four-argument constructor, the slot where
        // batchDeleteFiles passes its Bundle.
        CloudRequestHandler handler = new CloudRequestHandler(appContext, "http://cloud.videoapp.example/usercloud/v1/fileops/create?" + paramsUrl, null, callback);
        return handler.parseResult();
    }

    public ServiceResult getMetadata(String paramsUrl, String path, boolean isRecur) {
        // path and isRecur are appended unencoded, so a path containing reserved characters such
        // as "&" must arrive already encoded.
        paramsUrl += "&path=" + path + "&isRecur=" + isRecur;
        CloudRequestHandler handler = new CloudRequestHandler(appContext, "http://cloud.videoapp.example/usercloud/v1/data/metadata?" + paramsUrl, callback);
        return handler.getAllList();
    }

    /**
     * Returns null without sending any request when paths is null or empty. Otherwise the paths
     * become a quoted, comma-separated array, for example ["/a","/b"] for two paths.
     */
    public ServiceResult batchDeleteFiles(Map<String, String> params, List<String> paths) {
        ServiceResult serviceResult = null;
        if (paths != null && paths.size() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            sb.append("\"" + paths.get(0) + "\"");
            int size = paths.size();
            for (int i = 1; i < size; ++i) {
                sb.append(",\"" + paths.get(i) + "\"");
            }
            sb.append("]");

            Bundle data = new Bundle();
            // params must be non-null once paths is non-empty, and each entry is copied as a
            // string into the request Bundle.
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                data.putString(entry.getKey(), entry.getValue());
            }

            data.putString("pathArray", URLEncoder.encode(sb.toString()));
            CloudRequestHandler handler = new CloudRequestHandler(appContext, "http://cloud.videoapp.example/usercloud/v1/fileops/batchDelete", data, callback);
            serviceResult = handler.renameFile();
        }
        return serviceResult;
    }

    public ArrayList<Recommend> getRecommendations(int count, int last_data_order) {
        String recommendUrl = "http://a2m.lannorix.com/partner/recommend?";
        // count and last_data_order are formatted with %s, so count 20 with order 0 gives
        // "platform=aphone&count=20&version=1.0&last_data_order=0".
        String param = String.format("platform=%s&count=%s&version=%s&last_data_order=%s", "aphone", count, "1.0", last_data_order);
        recommendUrl += param;
        CloudRequestHandler handler = new CloudRequestHandler(appContext, recommendUrl, callback);
        return handler.getRecommendList();
    }

    public ServiceResult verifyInvite(String paramsUrl, String code) {
        // The code is appended without encoding.
        paramsUrl += "&code=" + code;
        CloudRequestHandler handler = new CloudRequestHandler(appContext, "http://cloud.videoapp.example/userinvite/v1/users/verify?" + paramsUrl, callback);
        return handler.verifyCloudCode();
    }
}
