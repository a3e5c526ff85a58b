package com.jalvatia.v4.model;

import com.jalvatia.v4.ad.AdEventTracker;
import com.jalvatia.v4.ad.ClickInfo;
import com.jalvatia.v4.ad.MonitorInfo;
import com.jalvatia.v4.vast.AdBlock;
import com.jalvatia.v4.vast.AdCreative;

import java.util.ArrayList;
import java.util.List;

/**
 * One VAST ad as parsed (id, InLine or Wrapper body) and as the ad player fills it for playing
 * (media file, duration, tracking and click addresses, link texts, state).
 */
public class AdInfo {
    String id;
    int responseType;
    InLine inline;
    Wrapper wrapper;
    private AdInfo backupAd;
    private AdInfo nextAd;

    /** Kind of material, one of AdSourceType. */
    public int sourceType;
    /** Kind of ad, one of AdType. */
    public int type;
    public AdMediaFile mediaFile;
    public int duration;
    public boolean downloaded;
    public boolean soundOn;
    public boolean muted;
    public String linkUrl;
    public String linkText;
    public String linkDesc;
    public String monitorExtra;
    public List<AdTrackingEvent> trackingEvents = new ArrayList<AdTrackingEvent>();
    public List<String> viewUrls = new ArrayList<String>();
    public List<String> clickUrls = new ArrayList<String>();
    public List<String> monitorUrls = new ArrayList<String>();
    public List<ClickInfo> clickInfos = new ArrayList<ClickInfo>();
    public List<MonitorInfo> monitorInfos = new ArrayList<MonitorInfo>();
    public final AdEventTracker progress = new AdEventTracker();

    public String getId() {
        return id;
    }

    public int getResponseType() {
        return responseType;
    }

    public InLine getInline() {
        return inline;
    }

    public Wrapper getWrapper() {
        return wrapper;
    }

    /** The Linear creative of the first creative of the ad's InLine or Wrapper body. */
    public AdCreative getCreative() {
        InLine body = inline != null ? inline : wrapper;
        if (body == null || body.sequence == null || body.sequence.isEmpty()) {
            return null;
        }
        return body.sequence.get(0).getCreative();
    }

    /** The backup ad groups of the ad's InLine or Wrapper body. */
    public AdBlock getAdBlock() {
        InLine body = inline != null ? inline : wrapper;
        if (body == null || body.pods == null) {
            return null;
        }
        AdBlock block = new AdBlock();
        block.setPods(body.pods);
        return block;
    }

    public AdInfo getBackupAd() {
        return backupAd;
    }

    public void setBackupAd(AdInfo backupAd) {
        this.backupAd = backupAd;
    }

    public AdInfo getNextAd() {
        return nextAd;
    }

    public void setNextAd(AdInfo nextAd) {
        this.nextAd = nextAd;
    }

    /**
     * The VAST progress points of a countdown: each test takes the ad's total seconds and the
     * seconds still left, and is true at the second the point is reached.
     */
    public static class Progress {
        public boolean isStart(int total, int left) {
            return left == total;
        }

        public boolean isFirstQuartile(int total, int left) {
            return total - left == total / 4;
        }

        public boolean isMidpoint(int total, int left) {
            return total - left == total / 2;
        }

        public boolean isThirdQuartile(int total, int left) {
            return total - left == total * 3 / 4;
        }

        public boolean isComplete(int total, int left) {
            return left == 0;
        }
    }
}
