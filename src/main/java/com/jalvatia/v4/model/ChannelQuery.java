/*
 * A ResourceRequest that also names, by id, the channel to query.
 */
package com.jalvatia.v4.model;

import com.jalvatia.v4.stream.ResourceRequest;

public class ChannelQuery extends ResourceRequest {
    public String channelId;
}
