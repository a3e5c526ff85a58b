/*
 * Profile is created together with the result, and its gender starts as "0". Level and score are
 * package-private: the profile query handler writes them, and callers read them through the
 * getters.
 */
package com.jalvatia.v4.net;

/**
 * Reply of the profile query (UserProfileQueryHandler).
 */
public class UserProfileResult extends BaseResult {

	public Profile profile = new Profile();

	public static class Profile {
		public String nickName;
		public String gender = "0";
		public String province;
		public String city;
		public String birthday;
		public String avatarUrl;
		public String thirdBindName;
		int level;
		int score;

		public int getLevel() {
			return level;
		}

		public int getScore() {
			return score;
		}
	}
}
