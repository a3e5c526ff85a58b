/*
 * Fills one ClickTracking with an address from a VAST ClickTracking element.
 */
package com.jalvatia.v4.model;

public class ClickTrackingBuilder {
    private final ClickTracking item = new ClickTracking();

    public void setUrl(String url) {
        item.url = url;
    }

    public ClickTracking build() {
        return item;
    }
}
