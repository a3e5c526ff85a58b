/*
 * Play settings held as strings: P2P on or off, its level, play mode and software decoding;
 * P2pConfigHandler fills these fields.
 */
package com.jalvatia.v4.stream;

public class PlayInfo {
    public String p2pEnabled;
    public String p2pLevel;
    public String playMode;
    public String softwareDecode;

    public String getP2pEnabled() {
        return p2pEnabled;
    }

    public String getP2pLevel() {
        return p2pLevel;
    }

    public String getPlayMode() {
        return playMode;
    }
}
