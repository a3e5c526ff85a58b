/*
 * A serializable holder of one string, the replay flag, read through its getter.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;

public class PlaybackInfo implements Serializable {
    public String replayFlag;

    public String getReplayFlag() {
        return replayFlag;
    }
}
