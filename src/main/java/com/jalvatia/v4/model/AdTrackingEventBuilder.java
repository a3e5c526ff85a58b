/*
 * Fills one AdTrackingEvent from a VAST Tracking element: the event name and the address to
 * report.
 */
package com.jalvatia.v4.model;

public class AdTrackingEventBuilder {
    private final AdTrackingEvent item = new AdTrackingEvent();

    public void setEvent(String event) {
        item.event = event;
    }

    public void setUrl(String url) {
        item.url = url;
    }

    public AdTrackingEvent build() {
        return item;
    }
}
