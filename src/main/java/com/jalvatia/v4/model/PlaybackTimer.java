package com.jalvatia.v4.model;

public class PlaybackTimer {
}
