/*
 * Integer codes for item kinds: 0 for a channel, 1 for a video.
 */
package com.jalvatia.v4.stream;

public class ItemType {
    public static final int CHANNEL = 0;
    public static final int VIDEO = 1;
}
