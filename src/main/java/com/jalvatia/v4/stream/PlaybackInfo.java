package com.jalvatia.v4.stream;

public class PlaybackInfo {
    public String replayFlag;

    public String getReplayFlag() {
        return replayFlag;
    }
}
