/*
 * Fills one ShareInfo through chained setters, each writing a package-private field and returning
 * the builder. ShareResponse.parseResult calls every setter once per response.
 */
package com.jalvatia.v4.cloud;

public class ShareInfoBuilder {

    private ShareInfo info;

    public ShareInfoBuilder () {
        info = new ShareInfo();
    }

    /**
     * Returns the same live ShareInfo on every call, not a copy, so setters called after build
     * still change it.
     */
    public ShareInfo build () {
        return info;
    }

    public ShareInfoBuilder setName(String name) {
        info.name = name;
        return this;
    }

    /**
     * Stores the isPrivate flag, which ShareResponse reads from the "is_private" key.
     */
    public ShareInfoBuilder setPrivate(boolean isPrivate) {
        info.isPrivate = isPrivate;
        return this;
    }

    public ShareInfoBuilder setType(int type) {
        info.type = type;
        return this;
    }

    public ShareInfoBuilder setId(long id) {
        info.id = id;
        return this;
    }

    public ShareInfoBuilder setPassword(String password) {
        info.password = password;
        return this;
    }

    public ShareInfoBuilder setUid(int uid) {
        info.uid = uid;
        return this;
    }

    public ShareInfoBuilder setCreateTime(String createTime) {
        info.createTime = createTime;
        return this;
    }

    public ShareInfoBuilder setSid(int sid) {
        info.sid = sid;
        return this;
    }

    public ShareInfoBuilder setCode(String code) {
        info.code = code;
        return this;
    }

    public ShareInfoBuilder setMaxViewTimes(int maxViewTimes) {
        info.maxViewTimes = maxViewTimes;
        return this;
    }

    /**
     * Keeps metaidList as the raw string sent by the server, without splitting it.
     */
    public ShareInfoBuilder setMetaidList(String metaidList) {
        info.metaidList = metaidList;
        return this;
    }

    public ShareInfoBuilder setAddTimes(int addTimes) {
        info.addTimes = addTimes;
        return this;
    }

    public ShareInfoBuilder setExpiredTime(String expiredTime) {
        info.expiredTime = expiredTime;
        return this;
    }
}
