/*
 * Plain public fields for a subscription call, with no methods.
 */
package com.jalvatia.v4.stream;

public class SubscriptionParams {
    public long cid;
    public String platform;
    public long time;
    public int type;
    public long uid;
}
