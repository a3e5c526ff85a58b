/*
 * Platform and id for a live lookup, set at construction; note that the constructor takes the
 * platform first, then the id.
 */
package com.jalvatia.v4.stream;

public class LiveRequest {
    public String id;
    public String platform;

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public LiveRequest(String platform, String id) {
        this.platform = platform;
        this.id = id;
    }
}
