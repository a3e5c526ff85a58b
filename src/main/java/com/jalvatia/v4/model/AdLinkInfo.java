package com.jalvatia.v4.model;

/**
 * A VAST CreativeExtension: where the ad's link leads, its texts and how the player shows the ad.
 */
public class AdLinkInfo {
    String positionId;
    boolean mute;
    boolean thirdPartyCreative;
    String sdkExtension;
    int owner;
    int ui;
    int ignoreAdvert;
    boolean ignoreDuration;
    String sdkMonitor;
    String url;
    String text;
    String desc;

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public String getDesc() {
        return desc;
    }
}
