package com.jalvatia.v4.stream;

/**
 * A passport reply: its error code (0 when signed in), message and, on success, the session.
 */
public class LoginResponse {
    public int errorCode;
    public String message;
    public LoginResult result;

    /** The reply's code, which the passport sends as its error code. */
    public int getCode() {
        return errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public LoginResult getResult() {
        return result;
    }
}
