/*
 * Extends FeedbackInfo with a device id, a uuid and a VIP flag, each settable through its setter
 * or directly.
 */
package com.jalvatia.v4.stream;

import com.jalvatia.v4.model.FeedbackInfo;

public class FeedbackRequest extends FeedbackInfo {
    public String deviceId;
    public String uuid;
    public boolean vip;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
