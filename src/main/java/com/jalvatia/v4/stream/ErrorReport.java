package com.jalvatia.v4.stream;

public class ErrorReport {
    public int account;
    public long diskId;
    public String error;
    public String message;
    public String player;
    public String username;
    public String vip;

    public int getAccount() {
        return account;
    }

    public long getDiskId() {
        return diskId;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getPlayer() {
        return player;
    }

    public String getUsername() {
        return username;
    }

    public String getVip() {
        return vip;
    }
}
