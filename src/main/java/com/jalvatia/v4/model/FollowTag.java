/*
 * A serializable record of a followed user with paired fields: avatar and avatarUrl, name and
 * nickname, userId and username, all readable through getters. Only avatar, nickname and username
 * have setters, so the other three are filled by writing the public fields directly.
 */
package com.jalvatia.v4.model;

import java.io.Serializable;

public class FollowTag implements Serializable {
    public String avatar;
    public String avatarUrl;
    public String name;
    public String nickname;
    public String userId;
    public String username;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
