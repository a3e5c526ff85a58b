/*
 * Turns a parsed VAST Linear element into one AdCreative. Duration text, creative extensions,
 * tracking events and media files pass straight through, while ClickThrough and ClickTracking
 * objects are first reduced to their address strings.
 */
package com.jalvatia.v4.model;

import com.jalvatia.v4.vast.AdCreative;

import java.util.ArrayList;

/**
 * Fills the AdCreative of a VAST Linear element. ClickThrough addresses become the creative's view
 * URLs and ClickTracking addresses its click URLs, as AdCreative documents them.
 */
public class LinearBuilder {
    private final AdCreative item = new AdCreative();

    public void setDuration(String duration) {
        item.setDurationText(duration);
    }

    public void setCreativeExtensions(ArrayList<AdLinkInfo> extensions) {
        item.setLinks(extensions);
    }

    public void setTrackingEvents(ArrayList<AdTrackingEvent> events) {
        item.setTrackingEvents(events);
    }

    public void setClickThroughs(ArrayList<ClickThrough> clickThroughs) {
        // Each element's getUrl is copied in list order, so a null url stays in the list, and a
        // null list throws NullPointerException in the loop.
        ArrayList<String> urls = new ArrayList<String>();
        for (ClickThrough c : clickThroughs) {
            urls.add(c.getUrl());
        }
        item.setViewUrls(urls);
    }

    public void setClickTrackings(ArrayList<ClickTracking> clickTrackings) {
        ArrayList<String> urls = new ArrayList<String>();
        for (ClickTracking c : clickTrackings) {
            urls.add(c.getUrl());
        }
        item.setClickUrls(urls);
    }

    public void setMediaFiles(ArrayList<AdMediaFile> mediaFiles) {
        item.setMediaFiles(mediaFiles);
    }

    public AdCreative build() {
        return item;
    }
}
