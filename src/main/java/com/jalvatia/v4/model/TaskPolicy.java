/*
 * One task policy as public fields: names, codes and descriptions, images, points and award,
 * status, task id and type, and the address for doing the task.
 */
package com.jalvatia.v4.model;

public class TaskPolicy {
    public String award;
    public String doTaskUrl;
    public String imageUrl;
    public String name;
    public String points;
    public String policyCode;
    public String policyDescribe;
    public String policyName;
    public String rewardCode;
    public String status;
    public long taskId;
    public String taskPicBig;
    public String taskPicSmall;
    public String taskTarget;
    public String taskType;
    public String timeStamp;
    public String title;
    public String type;
}
