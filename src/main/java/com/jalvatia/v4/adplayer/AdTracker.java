/*
 * Sends click tracking through a third-party measurement SDK when a click URL matches the
 * configured monitor rules, and initialises AdSdkClient once. trackClick asks extractAdMonitor
 * which monitor the URL belongs to, then dispatches to MZMonitor or AdSdkClient.
 */
package com.jalvatia.v4.adplayer;

import android.content.Context;
import android.text.TextUtils;

import com.miaozhen.mzmonitor.MZMonitor;
import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.mma.AdSdkClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 广告点击类.
 */
public class AdTracker {

    /**
     * Set after the first successful init, so later calls skip it.
     */
    static public boolean mmaInitialized = false;

    /**
     * Returns true only when the rules are non-empty, a rule matches, the captured name is one of
     * the two handled names and its SDK call did not throw. followingRedirects matters only on the
     * AdSdkClient path.
     */
    public static boolean trackClick(Context context, String clickTrackingUrl, String sdkMonitorRules,
            boolean followingRedirects) {
        boolean result = false;
        if(!TextUtils.isEmpty(sdkMonitorRules)) {
            AppLog.info("zhangsan clickTrackingUrl sdkMonitor:" + clickTrackingUrl + "---" + sdkMonitorRules);
            String adMatch = extractAdMonitor(clickTrackingUrl, sdkMonitorRules);
            if (null != adMatch) {
                AppLog.info("zhangsan adMatch:" + adMatch);
                try {
                    if ("miaozhen".equals(adMatch)) {
                        MZMonitor.adTrack(context, clickTrackingUrl);
                        result = true;
                    } else if ("admaster".equals(adMatch)) {
                        if (followingRedirects) {
                            AdSdkClient.getInstance().recordClickWithRedirect(clickTrackingUrl);
                        } else {
                            AdSdkClient.getInstance().recordClick(clickTrackingUrl);
                        }
                        result = true;
                    }
                } catch (Exception ex) {
                    AppLog.error("" + ex);
                }
            }
        }
        return result;
    }

    /**
     * Rules are alternatives separated by '|', each compiled as its own regex, so no single rule
     * can contain a '|'. The first rule found anywhere in the URL wins and its first capturing
     * group is returned, so each rule needs at least one group. Example: rules "(foo)|(bar)"
     * applied to "xbarx" return "bar".
     */
    public static String extractAdMonitor(String testUrl, String testRule) {
      if(testRule==null||TextUtils.isEmpty(testRule)){
          return null;
        }
        String[]  arraypattern = testRule.split("\\|");
        for(String pattern : arraypattern){

            Pattern patternUrl = Pattern.compile(pattern);
            Matcher matcherUrl = patternUrl.matcher(testUrl);
            if(matcherUrl.find()){
                String tempUrl = matcherUrl.group(1);
                return tempUrl;
            }
        }

        return null;
    }
    
    public static void initMmaSdk(Context context) {
        // The flag is set only after init returns, so an init that throws is tried again on the
        // next call.
        if (!mmaInitialized) {
            AppLog.info("adslog: init mma sdk");
            AdSdkClient.getInstance().init(context, "http://ads.provider.example/mma/sdkconfig.xml");
            mmaInitialized = true;
        }
    }
}
