package com.jalvatia.v4.stream;

public class LoginSessionBuilder {
    public String token;

    public void setToken(String token) {
        this.token = token;
    }
}
