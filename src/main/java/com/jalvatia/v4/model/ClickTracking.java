package com.jalvatia.v4.model;

/**
 * A VAST ClickTracking: an address reported when the ad is clicked.
 */
public class ClickTracking {
    String url;

    public String getUrl() {
        return url;
    }
}
