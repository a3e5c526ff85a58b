/*
 * Play information for one item: the parsed stream description in info, its endpoints, tags and
 * headers, and the request fields used to build play URLs. A rate is the lookup key throughout.
 * findEndpoint picks the endpoint with that rate, and findItem picks the stream item whose id
 * equals it, from segmentGroup when info.mode is "3" or from sourceGroup when it is "4". getWebUrl
 * and getHttpUrl join the endpoint's host and port with the item's rid and a token derived from
 * the endpoint date. getTypedUrl and getPlayUrl build shorter query strings from baseUrl or rid.
 */
package com.jalvatia.v4.stream;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api.ApiUrls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlayInfo2 implements Serializable {

    private String url;
    public String cdnHost;
    public String sessionTag;
    public String title;
    public String description;

    public Dimensions size;
    public ArrayList<ServerGroup> serverGroups = new ArrayList<ServerGroup>();

    // meta data
    public StreamInfo info;
    public ArrayList<Endpoint> endpoints = new ArrayList<Endpoint>();
    public List<Setting> tags = new ArrayList<Setting>();
    public GeoInfo location;
    public List<Header2> headers = new ArrayList<Header2>();

    public long lastUpdate;
    public String vvid;
    public String type;
    public String version;
    /** The episode whose play list this play information came from. */
    public AdItem dataSource;
    public Context context;

    /**
     * Returns the first endpoint whose rate equals the argument, otherwise the first endpoint in
     * the list, and null only when the list is empty. For example, with rates 1 and 2, a request
     * for 5 returns the rate-1 endpoint.
     */
    public Endpoint findEndpoint(int rate) {
        if (!endpoints.isEmpty()) {
            for (Endpoint ep : endpoints) {
                if (rate == ep.rate)
                    return ep;
            }
            return endpoints.get(0);
        }
        return null;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getWebUrl(int rate, boolean parms) {
        String id = null;
        String webUrl = null;
        StreamItem item = findSegmentItem(rate);
        Endpoint dt = findEndpoint(rate);
        if (item == null || (item.rid == null) || dt == null || (dt.address == null))
            AppLog.error("item == null || item.rid == null || dt == null || dt.sh == null");
        else {
            id = item.rid;
            String sh = dt.address;

            AppLog.error(sh);

            String host = sh.contains("http://") ? sh : ("http://" + sh);
            // The port is appended only when the address has no colon, so an address with a scheme
            // or its own port keeps it unchanged; an empty port becomes 80.
            if (!sh.contains(":")) {
                if (TextUtils.isEmpty(dt.port))
                    host += ":80";
                else
                    host += ":" + dt.port;
            }

            webUrl = host + "/w" + "/" + id;

            // The endpoint's date string is parsed by the Date(String) constructor, and its
            // milliseconds feed the key token.
            long ts = new Date(dt.date).getTime();
            String token = NumberUtil.generateToken(ts);

            webUrl += "?w=1&key=" + token;

            if (!TextUtils.isEmpty(dt.key))
                webUrl += "&k=" + dt.key;

            if (!TextUtils.isEmpty(type))
                webUrl += "&type=" + type;

            if (!TextUtils.isEmpty(vvid))
                webUrl += "&vvid=" + vvid;

            if (!TextUtils.isEmpty(version))
                webUrl += "&sv=" + version;

            webUrl += "&platform=" + ApiUrls.deviceType.toString();

            webUrl += "&ft=" + rate;

            // Without a context, accessType is left out; with one, a 3G network gives "3g" and any
            // other result gives "wifi".
            if (context != null) {
                String accessType = NetworkUtil.is3gNetwork(context) ? "3g" : "wifi";
                webUrl += "&accessType=" + accessType;
            }
        }

        return webUrl;
    }

    /**
     * Builds the same URL with the same checks and parameters as getWebUrl, except that the rid
     * follows the host directly, without the "/w" segment.
     */
    public String getHttpUrl(int rate, boolean parms) {
        String id = null;
        String webUrl = null;
        StreamItem item = findSegmentItem(rate);
        Endpoint dt = findEndpoint(rate);
        if (item == null || (item.rid == null) || dt == null || (dt.address == null))
            AppLog.error("item == null || item.rid == null || dt == null || dt.sh == null");
        else {
            id = item.rid;
            String sh = dt.address;
            AppLog.error(sh);

            String host = sh.contains("http://") ? sh : ("http://" + sh);
            if (!sh.contains(":")) {
                if (TextUtils.isEmpty(dt.port))
                    host += ":80";
                else
                    host += ":" + dt.port;
            }

            webUrl = host + "/" + id;

            long ts = new Date(dt.date).getTime();
            String token = NumberUtil.generateToken(ts);

            webUrl += "?w=1&key=" + token;

            if (!TextUtils.isEmpty(dt.key))
                webUrl += "&k=" + dt.key;

            if (!TextUtils.isEmpty(type))
                webUrl += "&type=" + type;

            if (!TextUtils.isEmpty(vvid))
                webUrl += "&vvid=" + vvid;

            if (!TextUtils.isEmpty(version))
                webUrl += "&sv=" + version;

            webUrl += "&platform=" + ApiUrls.deviceType.toString();

            webUrl += "&ft=" + rate;

            if (context != null) {
                String accessType = NetworkUtil.is3gNetwork(context) ? "3g" : "wifi";
                webUrl += "&accessType=" + accessType;
            }
        }

        return webUrl;
    }

    /**
     * Returns the value of the first tag keyed "1" in info's tag group, or 0 when info, the group
     * or such a tag is missing.
     */
    public int getFirstRate() {
        if (info != null && info.tagGroup != null) {
            for (Tag tag : info.tagGroup.tags) {
                if ("1".equals(tag.key)) {
                    return tag.value;
                }
            }
        }
        return 0;
    }

    /**
     * Works like getFirstRate, but for the tag keyed "2".
     */
    public int getSecondRate() {
        if (info != null && info.tagGroup != null) {
            for (Tag tag : info.tagGroup.tags) {
                if ("2".equals(tag.key)) {
                    return tag.value;
                }
            }
        }
        return 0;
    }

    /**
     * Any mode other than "3" or "4", or a null info, gives null.
     */
    public StreamItem findItem(int rate) {
        if (info != null) {
            if ("3".equals(info.mode))
                return findSegmentItem(rate);
            if ("4".equals(info.mode))
                return findMetaItem(rate);
        }

        return null;
    }

    /**
     * Returns the first item whose id equals rate, or null when info, its segment group or a match
     * is missing.
     */
    public StreamItem findSegmentItem(int rate) {
        if (info != null && info.segmentGroup != null) {
            for (StreamItem item : info.segmentGroup.items) {
                if (rate == item.id) {
                    return item;
                }
            }
        }

        return null;
    }

    private StreamItem findMetaItem(int rate) {
        if (info != null && info.sourceGroup != null) {
            for (StreamItem item : info.sourceGroup.items) {
                if (rate == item.id) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Mode "3" uses the item's rid as it is. Mode "4" joins rid, the source group's protocol and
     * the item name with dashes, so rid "abc", protocol "p" and name "n" give "abc-p-n". The
     * bandwidth type falls back to "0" only when there are no endpoints, because findEndpoint
     * otherwise returns the first one.
     */
    @Deprecated
    public String getPlayUrl(int rate) {
        String playUrl = null;
        StreamItem item = findItem(rate);
        if (item == null) {
            AppLog.error("item == null");
        } else {
            String rid = null;
            if ("3".equals(info.mode)) {
                rid = item.rid;
            } else if ("4".equals(info.mode)) {
                rid = String.format("%s-%s-%s", item.rid, info.sourceGroup.protocol, item.name);
            } else {
                return playUrl;
            }

            Endpoint endpoint = findEndpoint(rate);

            playUrl = buildBasicUrl(rid, endpoint != null ? endpoint.bandwidthType : "0");
        }

        return playUrl;
    }

    /**
     * Needs a non-null info. Both handled modes use baseUrl and the endpoint for the rate, and
     * other modes return null. With baseUrl B, rate 2 and bandwidth type 1, the result begins
     * "B?ft=2&bwtype=1".
     */
    public String getTypedUrl(int rate) {
        String base_url = null;
        Endpoint endpoint = null;
        if ("3".equals(info.mode)) {
            base_url = info.baseUrl;
            endpoint = findEndpoint(rate);
        } else if ("4".equals(info.mode)) {
            base_url = info.baseUrl;
            endpoint = findEndpoint(rate);
        } else {
            return null;
        }

        return buildTypedUrl(base_url, rate, endpoint != null ? endpoint.bandwidthType : "0");
    }

    /**
     * Appends the bandwidth type to the rid, then type and sv when they are non-empty.
     */
    @Deprecated
    private String buildBasicUrl(String rid, String bandWidthType) {
        String url = rid + "?bwtype=" + bandWidthType;
        if (!TextUtils.isEmpty(this.type))
            url += "&type=" + this.type;
        if (!TextUtils.isEmpty(this.version))
            url += "&sv=" + this.version;

        return url;
    }

    /**
     * Parameter order is ft, bwtype, platform (only when a device type is set), type, then sv.
     */
    private String buildTypedUrl(String base_url, int rate, String bandWidthType) {
        String url = base_url + "?ft=" + rate + "&bwtype=" + bandWidthType;

        if (ApiUrls.deviceType != null)
            url += "&platform=" + ApiUrls.deviceType;
        if (!TextUtils.isEmpty(this.type))
            url += "&type=" + this.type;
        if (!TextUtils.isEmpty(this.version))
            url += "&sv=" + this.version;

        return url;
    }

    /**
     * Adds ".download" and then ".vip" as flagged, so "main" with both flags set becomes
     * "main.download.vip".
     */
    public static String buildVariantName(String baseName, boolean download, boolean vip, boolean magic) {
        return baseName +
                (download ? ".download" : "") +
                (vip ? ".vip" : "");
    }

    /** The channel's stream description; the parser fills it together with info. */
    public StreamInfo channel;
    public String session;
    public String playId;
    public String multiAudioStart;
    public String multiAudioEnd;
    public ArrayList<String> audioStreams = new ArrayList<String>();
    public String playStats;
    public int headTime;
    public int tailTime;

    public int getHeadTime() {
        return headTime;
    }

    public int getTailTime() {
        return tailTime;
    }

    private long endTime;

    public long getEndTime() {
        return endTime;
    }
}
