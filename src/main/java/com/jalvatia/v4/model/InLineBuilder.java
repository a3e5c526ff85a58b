/*
 * Fills an InLine body from a VAST InLine element. The package-private constructor lets
 * WrapperBuilder pass in a Wrapper, so the same setters fill both kinds of body.
 */
package com.jalvatia.v4.model;

import java.util.ArrayList;

public class InLineBuilder {
    final InLine item;

    public InLineBuilder() {
        this(new InLine());
    }

    InLineBuilder(InLine item) {
        this.item = item;
    }

    public void setAdSystem(String adSystem) {
        item.adSystem = adSystem;
    }

    public void setAdTitle(String adTitle) {
        item.adTitle = adTitle;
    }

    public void setImpressions(ArrayList<String> impressions) {
        item.monitorUrls = impressions;
    }

    public void setCreatives(ArrayList<AdSequenceItem> creatives) {
        item.sequence = creatives;
    }

    /**
     * If this is never called, pods stays null and AdInfo.getAdBlock returns null.
     */
    public void setExtensions(ArrayList<AdPod> pods) {
        item.pods = pods;
    }

    public InLine build() {
        return item;
    }
}
