/*
 * Holder for the reply fields and success flag that parseResponse fills.
 */
package com.jalvatia.v4.friend;

public class ApiResponse {
    public String resStatus;

    public String message;

    public boolean success;

    public String resCode;
}
