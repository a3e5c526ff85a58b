package com.jalvatia.v4.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of backup ads from a VAST Extensions block.
 */
public class AdPod {
    ArrayList<AdInfo> backupAds = new ArrayList<AdInfo>();

    public List<AdInfo> getAds() {
        return backupAds;
    }
}
