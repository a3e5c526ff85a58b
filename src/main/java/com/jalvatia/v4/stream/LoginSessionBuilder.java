package com.jalvatia.v4.stream;

/**
 * Builds the LoginResult (token and user name) of a passport reply.
 */
public class LoginSessionBuilder {
    private final LoginResult result = new LoginResult();

    public LoginSessionBuilder setToken(String token) {
        result.token = token;
        return this;
    }

    public LoginSessionBuilder setUsername(String username) {
        result.userName = username;
        return this;
    }

    public LoginResult build() {
        return result;
    }
}
