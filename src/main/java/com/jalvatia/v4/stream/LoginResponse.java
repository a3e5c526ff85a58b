package com.jalvatia.v4.stream;

public class LoginResponse {
    public int code;
    public int errorCode;
    public LoginResult result;

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public LoginResult getResult() {
        return result;
    }
}
