/*
 * User feedback to send: contact details, text, feedback type and user name, as public strings
 * with setters. Nothing is checked, so null or empty values pass through.
 */
package com.jalvatia.v4.model;

public class FeedbackInfo {
    public String contactInfo;
    public String feedbackText;
    public String feedbackType;
    public String userName;

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
