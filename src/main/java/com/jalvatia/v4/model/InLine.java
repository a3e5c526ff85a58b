package com.jalvatia.v4.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a VAST InLine ad: its impression addresses, creatives and backup ad groups. A Wrapper
 * has the same parts and the address of the next VAST document.
 */
public class InLine {
    String adSystem;
    String adTitle;
    List<String> monitorUrls = new ArrayList<String>();
    List<AdSequenceItem> sequence = new ArrayList<AdSequenceItem>();
    List<AdPod> pods;

    public List<String> getMonitorUrls() {
        return monitorUrls;
    }

    public List<AdSequenceItem> getSequence() {
        return sequence;
    }

    public List<AdPod> getPods() {
        return pods;
    }
}
