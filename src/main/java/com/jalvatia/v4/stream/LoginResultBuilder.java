package com.jalvatia.v4.stream;

public class LoginResultBuilder {
    public String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
