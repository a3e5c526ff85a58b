/*
 * Gives an AdPod its backup ads; the given list itself replaces the empty default list.
 */
package com.jalvatia.v4.model;

import java.util.ArrayList;

public class AdPodBuilder {
    private final AdPod item = new AdPod();

    public void setBackupAds(ArrayList<AdInfo> backupAds) {
        item.backupAds = backupAds;
    }

    public AdPod build() {
        return item;
    }
}
