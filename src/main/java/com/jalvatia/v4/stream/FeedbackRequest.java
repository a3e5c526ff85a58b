package com.jalvatia.v4.stream;

import com.jalvatia.v4.model.FeedbackInfo;

public class FeedbackRequest extends FeedbackInfo {
    public String contactInfo;
    public String feedbackText;
    public String feedbackType;
    public String uuid;

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
