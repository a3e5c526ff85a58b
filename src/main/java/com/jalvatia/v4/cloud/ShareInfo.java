/*
 * Holds the fields of one share record parsed by ShareResponse. Only password and code have
 * getters; ShareInfoBuilder fills the rest.
 */
package com.jalvatia.v4.cloud;

public class ShareInfo {

    String name;
    long id;
    int type;
    String password;
    int uid;
    boolean isPrivate;
    int sid;
    String createTime;
    String code;
    int maxViewTimes;
    int addTimes;
    String metaidList;
    String expiredTime;

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }
}
