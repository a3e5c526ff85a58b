package com.jalvatia.v4.stream;

import com.jalvatia.v4.model.FeedbackInfo;

public class FeedbackRequest extends FeedbackInfo {
    public String userName;
    public String uuid;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
