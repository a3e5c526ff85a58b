/*
 * Fills one LoginResponse through chained setters. build returns that same instance every time, so
 * a setter called after build changes the response already handed out.
 */
package com.jalvatia.v4.stream;

/**
 * Builds the LoginResponse of a passport reply.
 */
public class LoginResultBuilder {
    private final LoginResponse response = new LoginResponse();

    public LoginResultBuilder setMessage(String message) {
        response.message = message;
        return this;
    }

    public LoginResultBuilder setResult(LoginResult result) {
        response.result = result;
        return this;
    }

    public LoginResultBuilder setErrorCode(int errorCode) {
        response.errorCode = errorCode;
        return this;
    }

    public LoginResponse build() {
        return response;
    }
}
