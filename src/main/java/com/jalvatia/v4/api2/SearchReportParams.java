/*
 * Holds the string fields of one search statistics report, which SearchReporter fills in and turns
 * into query parameters. Defaults are set at construction.
 */
package com.jalvatia.v4.api2;

import com.jalvatia.v4.api.ApiUrls;

public class SearchReportParams {
    public String appVersion;
    public String keyword;
    public String action;
    public String scene = "1";
    public String page = "0";
    public String order = "0";
    @Deprecated
    public String legacyType = "18";
    public String listIndex = "0";
    public String costTime = "0";
    public String searchType = "-1";
    public String bucket = "0";
    public String userId;
    public String userType = "1";
    public String vipFlag = "0";
    public String passportId;
    public String loadType;
    public String timestamp;
    public String category;
    public String clickTime;
    /**
     * Computed once per instance from ApiUrls.deviceType at construction time.
     */
    public String platform = getPlatform();
    public String channel;
    public String title;

    /**
     * Maps the device type to a short platform code: phones and IPHONE3 give "aph", the pad gives
     * "apd", the TV-like types give "atv", PPBOX gives "box", and anything else gives "unknown".
     */
    public String getPlatform() {
        String platform;
        switch (ApiUrls.deviceType) {
            case ANDROID_PHONE:
            case ANDROID3:
            case IPHONE3:
                platform = "aph";
                break;
            case ANDROID_PAD:
                platform = "apd";
                break;
            case SILVERLIGHT:
            case ANDROID_TV:
            case ANDROID_TV3:
            case HONEY:
                platform = "atv";
                break;
            case PPBOX:
                platform = "box";
                break;
            default:
                platform = "unknown";
                break;
        }
        return platform;
    }
}
