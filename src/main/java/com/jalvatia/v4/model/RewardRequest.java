/*
 * Reward request parameters held in public fields. The constructor ignores its Context, so every
 * field starts at its default.
 */
package com.jalvatia.v4.model;

import android.content.Context;

public class RewardRequest {
    public String format;
    public String from;
    public int index;
    public long taskId;
    public String taskName;
    public String taskType;
    public String timeValueStamp;
    public String token;
    public String username;
    public String version;

    public RewardRequest(Context context) {
    }
}
