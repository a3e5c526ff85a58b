/*
 * Requests ad strategies and ad content over HTTP and turns the responses into ad models.
 * requestVastAds first gets a strategy through requestAdConfig and may stop early based on stored
 * timing data and that strategy. It then builds a VAST query URL from request, device, network and
 * login data, fetches it with fetchContent, parses it with VastParser and follows wrapped ads
 * through resolveNestedAds. requestAds builds a similar query for a JSON ad list and parses the
 * reply with parseAds. Each request takes its client from HttpClientFactory and stores response
 * cookies through CookieUtil, and fetchCached adds a daily file cache on external storage for the
 * policy XML.
 */
package com.jalvatia.v4.adrequest;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.util.AdImageCache;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.CookieUtil;
import com.zalnera.android.util.DateUtils2;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.Md5Utils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.NumberUtil;
import com.zalnera.android.util.StorageUtils;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.db.WayStatsStore;
import com.jalvatia.v4.exception.SdkDataException;
import com.jalvatia.v4.exception.SdkFormatException;
import com.jalvatia.v4.ad.AdRecord;
import com.jalvatia.v4.ad.AdStrategyParser;
import com.jalvatia.v4.strategy.AdStrategyUrlProvider;
import com.jalvatia.v4.ad.StrategyResult;
import com.jalvatia.v4.ad.VastParser;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.vast.AdCreative;
import com.jalvatia.v4.model.AdPod;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the core of AdRequest, it fetch ad strategy and then request ad
 * according to strategy;
 */
public class AdFetcher {
    private static final String LOG_TAG = AdFetcher.class.getSimpleName();

    /**
     * Context used by the instance methods for device data, cookies and login state; the static
     * methods take their context as a parameter instead.
     */
    private Context context;

    /**
     * The constructor is private, so create is the way to get an instance.
     */
    private AdFetcher(Context context) {
        this.context = context;
    }

    public static AdFetcher create(Context context) {
        return new AdFetcher(context);
    }

    /**
     * Fetch ad strategy
     * 
     * @param chanelType video channel type
     * @param dura video duration
     * @param totalPlayTime total play time
     * @return ad strategy, or null when no strategy url is available
     * @throws ClientProtocolException
     * @throws IOException
     */
    public static StrategyResult requestAdConfig(Context context, String chanelType, long dura, long totalPlayTime)
            throws ClientProtocolException, IOException {
        // A null strategy URL returns null before any parsing, so callers such as requestVastAds
        // must treat null as "no ad".
        String adStrategyUrl = AdStrategyUrlProvider.getInstance().getStrategyUrl(context);
        if (adStrategyUrl == null) {
            return null;
        }

        AdStrategyParser parser = new AdStrategyParser(dura, totalPlayTime, chanelType, adStrategyUrl);
        // All strategy selection happens inside resolveStrategy; this method only passes the
        // duration, total play time, channel type and URL into the parser.
        StrategyResult result = parser.resolveStrategy();
        return result;
    }

    /**
     * Common method for fetch ad
     * 
     * @param context fetch context
     * @param adUrl ad url
     * @return content
     */
    public static String fetchContent(Context context, String adUrl) throws ClientProtocolException, IOException {
        HttpGet get = new HttpGet(adUrl);
        get.setHeader("user-agent", NetworkUtil.USER_AGENT);

        // Uses the five-second timeout overload, unlike fetchWithCache and requestAds, which use
        // the 30-second default.
        HttpClient httpclient = HttpClientFactory.createClient(context, adUrl, get, 5);

        HttpResponse response = httpclient.execute(get);

        // Cookies are saved before the body is read, so they are kept even when reading the body
        // fails.
        CookieUtil.saveCookiesFromResponse(context, adUrl, response);

        String content = readResponse(response);
        return content;
    }

    /**
     * Fetch the url and store the response in the cache file; falls back to the
     * cache file when the response is not accepted.
     * 
     * @param context
     * @param adUrl
     * @param cacheFile
     */
    public static String fetchWithCache(Context context, String adUrl, File cacheFile) throws ClientProtocolException,
            IOException {
        // Stays null when the response is rejected and no cache file exists, so this method can
        // return null.
        String content = null;
        HttpGet get = new HttpGet(adUrl);
        get.setHeader("user-agent", NetworkUtil.USER_AGENT);

        // Uses the 30-second default timeout.
        HttpClient httpclient = HttpClientFactory.createClient(context, adUrl, get);

        HttpResponse response = httpclient.execute(get);

        CookieUtil.saveCookiesFromResponse(context, adUrl, response);

        InputStream in = response.getEntity().getContent();

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buffer = new byte[512];
        int len = 0;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        byte[] result = out.toByteArray();

        // Decoded with the platform default charset, while the cache file below is written as
        // UTF-8.
        String temp = new String(result);

        // The response is only accepted when its content contains "Policy",
        // otherwise, use cache;
        if (!temp.contains("Policy")) {
            // When the response is rejected and a cache file exists, the older cached copy is
            // returned and the file is left untouched.
            if (cacheFile.exists()) {
                content = readFile(cacheFile);
            }
        } else {
            content = temp;
            // Overwriting the file also refreshes its last-modified time, which fetchCached checks
            // to decide when to fetch again.
            FileOutputStream fStream = new FileOutputStream(cacheFile);
            OutputStreamWriter output = new OutputStreamWriter(fStream, "UTF-8");
            BufferedWriter writer = new BufferedWriter(output);
            writer.write(content);
            writer.close();
        }
        return content;
    }

    /**
     * Lines are joined with their line breaks removed, so multi-line content comes back as a
     * single line; an empty file gives an empty string.
     */
    public static String readFile(File file) throws IOException {
        String ret = "";
        InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        String nextLine = null;
        while ((nextLine = bufferedReader.readLine()) != null) {
            ret += nextLine;
        }
        reader.close();
        return ret;
    }

    /**
     * Reads the whole entity into memory in 512-byte chunks and decodes it with the platform
     * default charset; the stream is closed even when a read fails.
     */
    private static String readResponse(HttpResponse response) throws IOException {
        InputStream in = response.getEntity().getContent();
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buffer = new byte[512];
        int len = 0;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        byte[] result = out.toByteArray();
        String content = new String(result);
        return content;
    }

    /**
     * Fetch policy file which is used in vast ad
     * 
     * @return policy xml content
     */
    public static String fetchPolicy(Context context) throws ClientProtocolException, IOException {
        // The channel id is appended without encoding, and because fetchCached names its cache
        // file after the full URL, each channel gets its own cache file.
        StringBuffer buff = new StringBuffer("http://adserver.example/policy/v1.0/app?format=xml&platform=aph");
        buff.append("&channel=" + DataFacade.getChannelId());

        String policyXmlUrl = buff.toString();
        AppLog.error(policyXmlUrl);
        String content = fetchCached(context, policyXmlUrl);
        return content;
    }

    public static String fetchCached(Context context, String url) throws ClientProtocolException, IOException {
        // With no external storage mounted there is no cache, so each call goes straight to the
        // network with the five-second timeout.
        if (!AdImageCache.isExternalStorageMounted()) {
            return fetchContent(context, url);
        }

        File file = new File(StorageUtils.VAST_AD_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The cache file name is the MD5 of the URL appended to VAST_AD_DIR, giving one file per
        // distinct URL.
        File cacheFile = new File(StorageUtils.VAST_AD_DIR + Md5Utils.md5(url));
        // A fresh fetch happens when the file is missing or when DateUtils2.isPastDay reports its
        // modification time as past; otherwise the file is read with no network access.
        if (!cacheFile.exists() || DateUtils2.isPastDay(cacheFile.lastModified())) {
            return fetchWithCache(context, url, cacheFile);
        } else {
            return readFile(cacheFile);
        }
    }

    /**
     * Parse pptv ad from json;
     * 
     * @param content
     * @return ad list;
     * @throws JSONException 
     */
    private ArrayList<AdItem> parseAds(String content) throws JSONException {
        ArrayList<AdItem> ads = new ArrayList<AdItem>();
        // Content that is not a JSON array makes this constructor throw JSONException, which
        // requestAds turns into SdkDataException; an empty array gives an empty list.
        JSONArray jArray = new JSONArray(content);
        if (jArray == null || jArray.length() <= 0) {
            return ads;
        }

        for (int i = 0; i < jArray.length(); i++) {
            JSONObject root = jArray.optJSONObject(i);
            if (root == null) {
                continue;
            }

            AdItem item = new AdItem();

            // The header fields are set in order inside one try block. If one fails partway, the
            // later fields stay unset, but the item is still kept and its materials and monitor
            // are still read.
            try {
                item.setClose(root.optString("close"));
                JSONObject extended = root.optJSONObject("extended");
                // An SdkInfo is always attached, with null fields when "extended" is absent or its
                // values are empty.
                SdkInfo sdkInfo = new SdkInfo();
                if (extended != null) {
                    String sdkName = extended.optString("sdkName");
                    if(!TextUtils.isEmpty(sdkName)) {
                        sdkInfo.sdkName = sdkName;
                    }
                    String sdkmonitor = extended.optString("SDKmonitor");
                    if(!TextUtils.isEmpty(sdkmonitor)) {
                        sdkInfo.sdkMonitor = sdkmonitor;
                    }
                }
                item.setSdkInfo(sdkInfo);
                item.setPosId(root.optString("posid"));
                item.setTid(root.optString("tid"));
                item.setStat(root.optString("stat"));
                item.setTime(root.optString("time"));
            } catch(Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
            
            JSONArray materials = root.optJSONArray("material");
            if (materials != null && materials.length() > 0) {
                int size = materials.length();
                for (int j = 0; j < size; j++) {
                    // optJSONObject returns null for an entry that is not an object, and that
                    // entry is skipped.
                    JSONObject obj = materials.optJSONObject(j);
                    if (obj == null) {
                        continue;
                    }
                    AdMaterial material = new AdMaterial();
                    material.setSrc(obj.optString("src"));
                    material.setLink(obj.optString("link"));
                    // Width and height are read as strings and converted with NumberUtil.parseInt.
                    material.setWidth(NumberUtil.parseInt(obj.optString("width")));
                    material.setHeight(NumberUtil.parseInt(obj.optString("height")));
                    material.setExpire(obj.optString("expire"));
                    material.setDirection(obj.optString("direction"));
                    item.getMaterials().add(material);
                }
            }
            
            try {
                // getJSONObject throws when "monitor" is missing. The catch logs it and the item
                // is still added with an empty monitor list, so each item gets at most one
                // monitor.
                JSONObject monitorJson = root.getJSONObject("monitor");
                if (monitorJson != null) {
                    AdMonitor monitor = new AdMonitor();
                    monitor.click = monitorJson.optString("click");
                    monitor.end = monitorJson.optString("end");
                    monitor.start = monitorJson.optString("start");
                    item.getMonitors().add(monitor);
                }
            } catch(Exception e) {
                AppLog.errorWithThrowable(e.toString(), e);
            }
            // Every object entry in the array yields exactly one item, even when all its fields
            // failed.
            ads.add(item);
        }
        return ads;
    }

    public StrategyResult requestAdConfig(String chanelType, long dura, long totalPlayTime)
            throws ClientProtocolException, IOException {

        // Instance form of the static method, using the stored context.
        return requestAdConfig(context, chanelType, dura, totalPlayTime);
    }

    public String fetchContent(String url) throws ClientProtocolException, IOException {
        return fetchContent(context, url);
    }

    public ArrayList<AdItem> requestAds(String dv, String chid, String key)
            throws SdkDataException, SdkFormatException {
        // The AdRequest constructor takes chid, key and dv in that order, which differs from this
        // method's parameter order; the overload below does the work.
        AdRequest adRequest = new AdRequest(chid, key, dv);
        return requestAds(adRequest);
    }
    
    /**
     * Returns null at each early exit. Failures are caught and logged rather than thrown, so the
     * result is null if the failure happened before parsing, or the parsed list with nesting
     * resolved only for the ads reached before the failure.
     */
    public ArrayList<com.jalvatia.v4.model.AdInfo> requestVastAds(String chanelType, AdRequest2 adRequest) throws SdkDataException{
        ArrayList<com.jalvatia.v4.model.AdInfo>  adInfos = null;
        try {
            AppLog.info("janedoe adParam :" + adRequest.getDuration() + "---" + adRequest.getTotalPlayTime());
            StrategyResult strategy = requestAdConfig(chanelType, adRequest.getDuration(),  adRequest.getTotalPlayTime());
            if (strategy == null) {
                return null;
            }

            // 判断时间
            WayInfo wayInfo = WayStatsStore.getInstance(context).getLatestWayGet();
            if (wayInfo != null) {
                // Example: a strategy.timeout of 5 means 5000 ms; with serverTime 10000 and dcTime
                // 7000 the difference is 3000, which is below 5000, so no request is made.
                if (wayInfo.serverTime - wayInfo.dcTime < strategy.timeout * 1000l) {
                    return null;
                }
            }
            
            // The default strategy from AdStrategyParser means "no ad", so the VAST query is
            // skipped.
            if (strategy.url == null || strategy.url.equals(AdStrategyParser.defaultStrategy)) {
                return null;
            }

            StringBuffer buff = new StringBuffer("http://adserver.example/ikandelivery/vast/3.0draft/");
            buff.append("?");
            buff.append("pos=" + chanelType);
            buff.append("&vvid=" + adRequest.getVvid());
            buff.append("&chid=" + adRequest.getChid());
            buff.append("&clid=" + adRequest.getClid());
            // strategy.url is appended after "&" as a ready-made query fragment, without encoding.
            buff.append("&" + strategy.url);
            buff.append("&platform=" + "32");
            // These three parameters carry AdRecord's start time, end time and duration.
            buff.append("&latitude=" + AdRecord.getInstance().getStartTime());
            buff.append("&longitude=" + AdRecord.getInstance().getEndTime());
            buff.append("&accuracy=" + AdRecord.getInstance().getDuration());

            // If one encode fails, the rest of this block is skipped and URL building carries on
            // with the next parameters.
            try {
                buff.append("&bra=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
                buff.append("&mod=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
                buff.append("&ver=" + URLEncoder.encode(DeviceUtils.getAppVersionName(context), "UTF-8"));
                buff.append("&o=" + URLEncoder.encode(DataFacade.getChannelId(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                AppLog.error(e.toString());
            }

            // The OS version, device id, carrier and MAC values are appended without URL encoding.
            buff.append("&osver=" + Build.VERSION.RELEASE);
            buff.append("&dnt=0");
            buff.append("&did=" + DeviceUtils.getDeviceId(context));
            buff.append("&carrier=" + DeviceUtils.getSubscriberId(context));
            try {
                buff.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
                buff.append("&language=" + URLEncoder.encode(DeviceUtils.getLanguage(), "UTF-8"));
                buff.append("&dpid=" + URLEncoder.encode(DeviceUtils.getAndroidId(context), "UTF-8"));
                buff.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                AppLog.error(e.toString());
            }

            buff.append("&os=android");
            buff.append("&osv=" + Build.VERSION.RELEASE);
            buff.append("&connectiontype=" + NetworkUtil.getConnectionType(context));
            buff.append("&devicetype=1");
            buff.append("&mac=" + NetworkUtil.getMacAddress(context));

            buff.append("&js=1");
            buff.append("&flashver=");
            
            buff.append("&vlen=").append(adRequest.getDuration());
            boolean isLogined = UserPrefs.isLoggedIn(context);
            if (isLogined) {
                // This encode has no inner try, so an UnsupportedEncodingException here reaches
                // the outer catch and the method returns null.
                buff.append("&username=" + URLEncoder.encode(UserPrefs.getUsername(context), "UTF-8"));
            }

            // Resolution is only added for an Activity context, written as height then width.
            if (context instanceof Activity) {
                buff.append("&resolution=" + DeviceUtils.getScreenHeight((Activity) context) + "x"
                        + DeviceUtils.getScreenWidth((Activity) context));
            }

            String adUrl = buff.toString();
            AppLog.info("janedoe vast ad url:" + adUrl);
            // Goes through fetchContent, so the five-second timeout applies.
            String content = fetchContent(adUrl);
            VastParser parser = new VastParser(content);
            adInfos = parser.parseAds();
            if (adInfos == null) {
                return null;
            } else {
                for(int i = 0; i < adInfos.size(); i++) {
                    com.jalvatia.v4.model.AdInfo adInfo = adInfos.get(i);
                    AppLog.debug("janedoe " + adInfo.getId());
                    // Each ad is resolved in place. An IOException for one ad ends the loop, and
                    // the list is returned with the later ads unresolved.
                    resolveNestedAds(adInfo);
                }
            }
        } catch (ConnectTimeoutException e) {
            AppLog.debug(e.toString());
        } catch (SocketTimeoutException e) {
            AppLog.debug(e.toString());
        } catch (Exception e) {
            AppLog.debug(e.toString());
        }
        return adInfos;
    }

    public ArrayList<AdItem> requestAds(AdRequest adRequest) throws SdkDataException, SdkFormatException {
        StringBuffer buff = new StringBuffer("http://adserver.example/ikandelivery/ipadad");
        buff.append("?");

        // The position check runs before any device data is gathered, so a null position fails
        // fast without a network call.
        if (adRequest.getPos() == null) {
            throw new SdkDataException();
        }
        buff.append("pos=" + adRequest.getPos());
        // chid and clid are optional and are left out of the query entirely when null.
        if (adRequest.getChid() != null) {
            buff.append("&chid=" + adRequest.getChid());
        }
        if (adRequest.getClid() != null) {
            buff.append("&clid=" + adRequest.getClid());
        }
        
        buff.append("&dnt=0");
        buff.append("&did=" + DeviceUtils.getDeviceId(context));
        buff.append("&carrier=" + DeviceUtils.getSubscriberId(context));
        buff.append("&platform=" + "32");
        // A failed encode skips the rest of this block, including the ver and o parameters.
        try {
            buff.append("&make=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
            buff.append("&language=" + URLEncoder.encode(DeviceUtils.getLanguage(), "UTF-8"));
            buff.append("&dpid=" + URLEncoder.encode(DeviceUtils.getAndroidId(context), "UTF-8"));
            buff.append("&model=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
            buff.append("&ver=" + URLEncoder.encode(DeviceUtils.getAppVersionName(context), "UTF-8"));
            buff.append("&o=" + URLEncoder.encode(DataFacade.getChannelId(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            AppLog.error(e.toString());
        }
        buff.append("&os=android");
        buff.append("&osv=" + Build.VERSION.RELEASE);
        buff.append("&connectiontype=" + NetworkUtil.getConnectionType(context));
        buff.append("&devicetype=1");
        buff.append("&mac=" + NetworkUtil.getMacAddress(context));

        buff.append("&js=1");
        buff.append("&flashver=");

        boolean isLogined = UserPrefs.isLoggedIn(context);
        if (isLogined) {
            try {
                buff.append("&username=" + URLEncoder.encode(UserPrefs.getUsername(context), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                AppLog.error(e.toString());
            }
        }

        // As in requestVastAds, resolution is sent only for an Activity context.
        if (context instanceof Activity) {
            buff.append("&resolution=" + DeviceUtils.getScreenHeight((Activity) context) + "x"
                    + DeviceUtils.getScreenWidth((Activity) context));
        }
        try {
            String adUrl = buff.toString();
            AppLog.error(adUrl);

            HttpGet get = new HttpGet(adUrl);
            get.setHeader("user-agent", NetworkUtil.USER_AGENT);

            // Uses the 30-second default timeout.
            HttpClient httpclient = HttpClientFactory.createClient(context, adUrl, get);
            HttpResponse response = httpclient.execute(get);

            CookieUtil.saveCookiesFromResponse(context, adUrl, response);

            String responseContent = readResponse(response);
            AppLog.error("responseContent:" + responseContent);
            // A JSONException from parseAds falls through to the generic catch below.
            return parseAds(responseContent);
        } catch (ConnectTimeoutException e) {
            // Timeouts map to SdkFormatException. Every other failure, including a JSONException
            // from parseAds, maps to SdkDataException.
            Log.i(LOG_TAG, "ConnectTimeoutException");
            throw new SdkFormatException();
        } catch (SocketTimeoutException e) {
            Log.i(LOG_TAG, "SocketTimeoutException");
            throw new SdkFormatException();
        } catch (Exception e) {
            Log.i(LOG_TAG, "Exception");
            throw new SdkDataException();
        }
    }
    
    /**
     * Resolves wrapped and nested ads of the given ad recursively.
     * 
     * @param adInfo ad to resolve
     * @throws ClientProtocolException
     * @throws IOException
     */
    public void resolveNestedAds(com.jalvatia.v4.model.AdInfo adInfo) 
            throws ClientProtocolException, IOException {
        // A wrapper creative means the ad body lives at another VAST URL. That URL is fetched and
        // only the first parsed ad is linked as the next ad.
        AdCreative nestedWrapper = adInfo.getCreative();
        if(nestedWrapper != null) {
            String nestedVastUrl = nestedWrapper.getVastUrl();
            // Fetch and parse errors propagate to the caller; in requestVastAds they are logged
            // and end resolution for the remaining ads.
            String content = fetchContent(nestedVastUrl);
            VastParser parser = new VastParser(content);
            ArrayList<com.jalvatia.v4.model.AdInfo> adList = parser.parseAds();
            if(adList != null && !adList.isEmpty()) {
                com.jalvatia.v4.model.AdInfo nextAdInfo = adList.get(0);
                adInfo.setNextAd(nextAdInfo);
            }
            // Only the first ad of the first pod is followed, both here and in the ad block
            // branch; any other pods or ads are left unresolved.
            List<AdPod> pods = nestedWrapper.getPods();
            if(pods != null && !pods.isEmpty()) {
                List<com.jalvatia.v4.model.AdInfo>  adlist = pods.get(0).getAds();
                if(adlist != null && !adlist.isEmpty()) {
                    com.jalvatia.v4.model.AdInfo firstAd = adlist.get(0);
                    AppLog.debug("janedoe " + firstAd.getId());
                    // Recursion ends at an ad that has neither a creative nor an ad block with a
                    // non-empty first pod.
                    resolveNestedAds(firstAd);
                }
            }
        } else {
            // Without a wrapper, nested ads can still come from the ad block's pods; no fetch is
            // made on this path.
            com.jalvatia.v4.vast.AdBlock adBlock = adInfo.getAdBlock();
            if(adBlock != null) {
                List<AdPod> pods = adBlock.getPods();
                if(pods != null && !pods.isEmpty()) {
                    List<com.jalvatia.v4.model.AdInfo>  adlist = pods.get(0).getAds();
                    if(adlist != null && !adlist.isEmpty()) {
                        com.jalvatia.v4.model.AdInfo firstAd = adlist.get(0);
                        AppLog.debug("janedoe " + firstAd.getId());
                        resolveNestedAds(firstAd);
                    }
                }
            }
        }
    }
}
