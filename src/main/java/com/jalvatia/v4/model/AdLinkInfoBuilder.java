/*
 * Fills one AdLinkInfo from a VAST CreativeExtension by writing its package-private fields, which
 * code outside the package can read only through the url, text and desc getters.
 */
package com.jalvatia.v4.model;

public class AdLinkInfoBuilder {
    /**
     * Each builder holds one instance, so calling build twice returns the same object.
     */
    private final AdLinkInfo item = new AdLinkInfo();

    public void setPositionId(String positionId) {
        item.positionId = positionId;
    }

    public void setMute(boolean mute) {
        item.mute = mute;
    }

    public void setThirdPartyCreative(boolean thirdPartyCreative) {
        item.thirdPartyCreative = thirdPartyCreative;
    }

    public void setSdkExtension(String sdkExtension) {
        item.sdkExtension = sdkExtension;
    }

    public void setOwner(int owner) {
        item.owner = owner;
    }

    public void setUi(int ui) {
        item.ui = ui;
    }

    public void setIgnoreAdvert(int ignoreAdvert) {
        item.ignoreAdvert = ignoreAdvert;
    }

    public void setIgnoreDuration(boolean ignoreDuration) {
        item.ignoreDuration = ignoreDuration;
    }

    public void setSdkMonitor(String sdkMonitor) {
        item.sdkMonitor = sdkMonitor;
    }

    public AdLinkInfo build() {
        return item;
    }
}
