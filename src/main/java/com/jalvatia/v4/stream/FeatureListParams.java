/*
 * Query values for a feature list: channel, content type, sort and a numeric vid.
 */
package com.jalvatia.v4.stream;

public class FeatureListParams {
    public String channel;
    public int contype;
    public String sort;
    public long vid;
}
