package com.jalvatia.v4.stream;

public class VipStatus {
    public boolean enabled;
}
