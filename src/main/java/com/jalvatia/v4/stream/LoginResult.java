/*
 * Token and user name of a signed-in session, filled by LoginSessionBuilder.
 */
package com.jalvatia.v4.stream;

public class LoginResult {
    public String token;
    public String userName;

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }
}
