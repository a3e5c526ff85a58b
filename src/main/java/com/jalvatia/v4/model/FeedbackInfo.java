package com.jalvatia.v4.model;

public class FeedbackInfo {
    public String contactInfo;
    public String feedbackText;
    public String feedbackType;
}
