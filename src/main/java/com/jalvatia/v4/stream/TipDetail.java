/*
 * One tip record: its id, title, description, picture path, url, type, user name and deletion
 * flag, with create, update and expire times held as longs. Every field has a getter, but only id,
 * title and url have setters, so the rest are written through the public fields.
 */
package com.jalvatia.v4.stream;

public class TipDetail {
    public long createTime;
    public String description;
    public long expireTime;
    public String extern;
    public String id;
    /**
     * isDeleted is held as a String, not a boolean.
     */
    public String isDeleted;
    public String picPath;
    public long tipManageId;
    public int tipType;
    public String title;
    public long updateTime;
    public String url;
    public String userName;

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExtern() {
        return extern;
    }

    public String getId() {
        return id;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getPicPath() {
        return picPath;
    }

    public long getTipManageId() {
        return tipManageId;
    }

    public int getTipType() {
        return tipType;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
