package com.jalvatia.v4.model;

/**
 * A VAST Tracking element: the playback event it belongs to ("start", "midpoint", ...) and the address to report.
 */
public class AdTrackingEvent {
    String event;
    String url;

    public String getEvent() {
        return event;
    }

    public String getUrl() {
        return url;
    }
}
