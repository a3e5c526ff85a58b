/*
 * Task request parameters held in public fields. The constructor ignores its Context, leaving all
 * fields at their defaults.
 */
package com.jalvatia.v4.model;

import android.content.Context;

public class TaskRequest {
    public String format;
    public String from;
    public int index;
    public String task;
    public String taskName;
    public String token;
    public String username;
    public String version;

    public TaskRequest(Context context) {
    }
}
