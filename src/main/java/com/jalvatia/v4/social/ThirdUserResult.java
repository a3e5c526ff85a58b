package com.jalvatia.v4.social;

import java.util.Map;

/**
 * Which accounts of a third-party platform (weibo) belong to users of this app, and how the
 * signed-in user relates to each of them.
 */
public class ThirdUserResult {

	private String userName;

	/** Platform account to user name. */
	private Map<String, String> thirdUsers;

	/** User name to relation (0 none, 1 following). */
	private Map<String, Integer> relations;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Map<String, String> getThirdUsers() {
		return thirdUsers;
	}

	public void setThirdUsers(Map<String, String> thirdUsers) {
		this.thirdUsers = thirdUsers;
	}

	public Map<String, Integer> getRelations() {
		return relations;
	}

	public void setRelations(Map<String, Integer> relations) {
		this.relations = relations;
	}
}
