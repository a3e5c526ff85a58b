/*
 * Tracks one search at a time and reports it to a statistics endpoint. reportSearch resets and
 * fills fresh params and records the start time. reportSearchEnd then sends them once, with the
 * result count and the elapsed time, on the calling thread. reportClick builds fresh params for a
 * played result and sends them on a ReportThread. Calling reportSearchEnd without a prior
 * reportSearch sends nothing because params is null. The record* methods simply forward to these.
 */
package com.jalvatia.v4.api2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.db.WayStatsStore;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.unicom.UrlHostFixer;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

public class SearchReporter {

    /**
     * Static, so the user-level throttle and the cached value are shared by every reporter. The
     * level stays -1 until a lookup finds way info.
     */
    private static long lastCheckTime;
    private static int cachedUserLevel = -1;
    private Context context;
    /**
     * Package-visible because ReportThread reads it when it runs.
     */
    SearchReportParams params;
    private long startTime;
    /**
     * Limits reportSearchEnd to one send per search. Only reset clears it.
     */
    private boolean reported;

    public SearchReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Always creates a new params object. reportClick calls this without reset, so startTime and
     * reported keep their values from the last search.
     */
    private void initParams() {
        params = new SearchReportParams();
        fillVersionInfo(params);
        fillUserId(params);
        fillVipStatus(params);
        params.passportId = LoginUtils.getUsername(context);
        params.userType = "" + getUserLevel();
    }

    private void fillUserId(SearchReportParams params) {
        params.userId = UserPrefs.getUsername(context);
    }

    private void reset() {
        params = null;
        startTime = 0;
        reported = false;
    }

    private void fillVersionInfo(SearchReportParams params) {
        params.appVersion = ApiUrls.getAppVersion(context);
    }

    /**
     * Re-reads way info at most once every 10 000 ms of elapsedRealtime. For example, after a
     * check at 5000, a call at 12000 returns the cached value and a call at 16000 refreshes it.
     * The timestamp advances even when way is null, and the old level is then kept.
     */
    private int getUserLevel() {
        if (0 == lastCheckTime || SystemClock.elapsedRealtime() - lastCheckTime > 10 * 1000) {
            lastCheckTime = SystemClock.elapsedRealtime();
            WayInfo way = WayStatsStore.getInstance(context).getWayGet();
            if (null != way) {
                cachedUserLevel = way.userType;
            }
        }
        return cachedUserLevel;
    }

    /**
     * vipFlag becomes "2" for an enabled result and "1" for a parsed but disabled one. It stays at
     * the default "0" when parsing returns null.
     */
    private void fillVipStatus(SearchReportParams params) {
        String xml = UserPrefs.getVip(context);
        AdDetail ad = PassportClient.parseUserInfo(context, xml);
        if (null != ad) {
            if (ad.enabled) {
                params.vipFlag = "2";
            } else {
                params.vipFlag = "1";
            }
        }
    }

    /**
     * Each field is UTF-8 encoded, and a null or empty field becomes an empty value such as
     * "kw=&". Any exception, from encoding or from the connection, is swallowed and the report is
     * dropped.
     */
    final void sendReport(SearchReportParams params) {
        try {
            if (null != params) {
                StringBuilder url = new StringBuilder("http://stats.videoapp.example/search/1.html?");
                url.append("sv=" + (TextUtils.isEmpty(params.appVersion) ? "" : URLEncoder.encode(params.appVersion, "UTF-8")) + "&");
                url.append("act=" + (TextUtils.isEmpty(params.action) ? "" : URLEncoder.encode(params.action, "UTF-8")) + "&");
                url.append("bkt=" + (TextUtils.isEmpty(params.bucket) ? "" : URLEncoder.encode(params.bucket, "UTF-8")) + "&");
                url.append("kw=" + (TextUtils.isEmpty(params.keyword) ? "" : URLEncoder.encode(params.keyword, "UTF-8")) + "&");
                url.append("ord=" + (TextUtils.isEmpty(params.order) ? "" : URLEncoder.encode(params.order, "UTF-8")) + "&");
                url.append("pg=" + (TextUtils.isEmpty(params.page) ? "" : URLEncoder.encode(params.page, "UTF-8")) + "&");
                url.append("plt=" + (TextUtils.isEmpty(params.platform) ? "" : URLEncoder.encode(params.platform, "UTF-8")) + "&");
                url.append("puid=" + (TextUtils.isEmpty(params.passportId) ? "" : URLEncoder.encode(params.passportId, "UTF-8")) + "&");
                url.append("sc=" + (TextUtils.isEmpty(params.scene) ? "" : URLEncoder.encode(params.scene, "UTF-8")) + "&");
                url.append("st=" + (TextUtils.isEmpty(params.searchType) ? "" : URLEncoder.encode(params.searchType, "UTF-8")) + "&");
                url.append("tl=" + (TextUtils.isEmpty(params.listIndex) ? "" : URLEncoder.encode(params.listIndex, "UTF-8")) + "&");
                url.append("tm=" + (TextUtils.isEmpty(params.costTime) ? "" : URLEncoder.encode(params.costTime, "UTF-8")) + "&");
                url.append("uid=" + (TextUtils.isEmpty(params.userId) ? "" : URLEncoder.encode(params.userId, "UTF-8")) + "&");
                // Unparseable input defaults to 1, and the result is clamped to 0..2. For example,
                // the initial cached level "-1" gives ut=0 and "5" gives ut=2.
                int userType = NumberUtil.parseInt(params.userType, 1);
                if (userType > 2) {
                    userType = 2;
                } else if (userType < 0) {
                    userType = 0;
                }
                url.append("ut=" + userType + "&");
                url.append("vip=" + (TextUtils.isEmpty(params.vipFlag) ? "" : URLEncoder.encode(params.vipFlag, "UTF-8")) + "&");
                url.append("lt=" + (TextUtils.isEmpty(params.loadType) ? "" : URLEncoder.encode(params.loadType, "UTF-8")) + "&");
                url.append("ts=" + (TextUtils.isEmpty(params.timestamp) ? "" : URLEncoder.encode(params.timestamp, "UTF-8")) + "&");
                url.append("cata=" + (TextUtils.isEmpty(params.category) ? "" : URLEncoder.encode(params.category, "UTF-8")) + "&");
                url.append("clkt=" + (TextUtils.isEmpty(params.clickTime) ? "" : URLEncoder.encode(params.clickTime, "UTF-8")) + "&");
                url.append("chn=" + (TextUtils.isEmpty(params.channel) ? "" : URLEncoder.encode(params.channel, "UTF-8")) + "&");
                url.append("title=" + (TextUtils.isEmpty(params.title) ? "" : URLEncoder.encode(params.title, "UTF-8")) + "&");
                // Drops the "&" left after the last parameter.
                url.deleteCharAt(url.length() - 1);
                String urlReport = url.toString();
                AppLog.error("search dac url->" + urlReport);
                HttpURLConnection conn = (HttpURLConnection) UrlHostFixer.openFixedConnection(urlReport, context);
                try {
                    // Reading the response code makes HttpURLConnection send the request, so this
                    // line is what delivers the report.
                    AppLog.error("search dac response code->" + conn.getResponseCode());
                } finally {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
        }
    }

    /** The search screen's names for reportSearch, reportSearchEnd and reportClick. */
    public void recordSearch(String keyword, int scene, int page, int bucket, String category) {
        reportSearch(keyword, scene, page, bucket, category);
    }

    public void recordResultCount(int count) {
        reportSearchEnd(count);
    }

    public void recordVideoClick(String keyword, int scene, int clickTime, String title, long channel, int page, int order, int bucket, boolean isAddToHistory) {
        reportClick(keyword, scene, clickTime, title, channel, page, order, bucket, isAddToHistory);
    }

    /**
     * The argument is stored as listIndex, and recordResultCount passes the result count here. The
     * send runs synchronously on the calling thread.
     */
    public void reportSearchEnd(int clickTime) {
        if (!reported) {
            reported = true;
            if (null != params) {
                params.listIndex = "" + clickTime;
                // Elapsed time since reportSearch, for example a start at 1000 and a call at 1450
                // give "450".
                long costTime = SystemClock.elapsedRealtime() - startTime;
                params.costTime = "" + costTime;
                sendReport(params);
            }
        }
    }

    /**
     * Scene 1 gives action sch with loadType sreq, and scene 5 gives sch with aclk. Any other
     * scene gives clksearch with sclk. The timestamp is in whole seconds.
     */
    public void reportSearch(String keyword, int scene, int page, int bucket, String category) {
        reset();
        initParams();
        params.keyword = keyword;
        params.action = "sch";
        params.scene = "" + scene;
        params.page = "" + page;
        params.bucket = "" + bucket;
        if (1 == scene) {
            params.loadType = "sreq";
        } else if (5 == scene) {
            params.loadType = "aclk";
        } else {
            params.action = "clksearch";
            params.loadType = "sclk";
        }
        startTime = SystemClock.elapsedRealtime();
        params.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        params.category = category;
    }

    public void reportClick(String keyword, int scene, int clickTime, String title, long channel, int page, int order, int bucket, boolean isAddToHistory) {
        initParams();
        params.keyword = keyword;
        params.scene = "" + scene;
        params.clickTime = "" + clickTime;
        params.loadType = "sclk";
        params.title = title;
        params.channel = "" + channel;
        params.bucket = "" + bucket;
        params.page = "" + page;
        params.order = "" + order;
        params.action = "clkplay";
        params.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // ReportThread reads this.params when it starts running, so a reportSearch or reportClick
        // made before then changes what it sends.
        new ReportThread(this).start();
    }
}
