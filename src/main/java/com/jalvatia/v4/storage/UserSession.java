/*
 * Serializable bean holding a session's token, user name, user id and nickname. The getters and
 * setters do no validation, so any field stays null until it is set.
 */
package com.jalvatia.v4.storage;

import java.io.Serializable;

/**
 * 用户信息数据持久化
 */
public class UserSession implements Serializable {
	private String token;
	private String userName;
	private String userId;
	private String nickName;


	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
