/*
 * Callback pair that LoginUtils invokes on login and logout.
 */
package com.jalvatia.v4.login2;

public interface LoginListener {

	void onLoggedIn();

	void onLoggedOut();
}
