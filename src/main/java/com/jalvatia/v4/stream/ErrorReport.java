/*
 * Read-only view of a playback error report: seven public String fields, each with a getter and
 * none with a setter, so producers assign the fields directly.
 */
package com.jalvatia.v4.stream;

public class ErrorReport {
    public String account;
    public String diskId;
    public String error;
    public String message;
    public String player;
    public String username;
    public String vip;

    public String getAccount() {
        return account;
    }

    public String getDiskId() {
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
