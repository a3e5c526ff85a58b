package com.jalvatia.v4.model;

/**
 * A VAST ClickThrough: the address a click on the ad opens.
 */
public class ClickThrough {
    String url;

    public String getUrl() {
        return url;
    }
}
