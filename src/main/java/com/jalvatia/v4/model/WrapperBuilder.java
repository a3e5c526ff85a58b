package com.jalvatia.v4.model;

import java.util.ArrayList;

public class WrapperBuilder {
    private final Wrapper item = new Wrapper();

    public void setAdSystem(String adSystem) {
        item.adSystem = adSystem;
    }

    public void setAdTagUri(String adTagUri) {
        item.adTagUri = adTagUri;
    }

    public void setImpressions(ArrayList<String> impressions) {
        item.monitorUrls = impressions;
    }

    public void setCreatives(ArrayList<AdSequenceItem> creatives) {
        item.sequence = creatives;
    }

    public void setExtensions(ArrayList<AdPod> pods) {
        item.pods = pods;
    }

    public Wrapper build() {
        return item;
    }
}
