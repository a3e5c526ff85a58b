/*
 * Two strings, error and status, with no methods.
 */
package com.jalvatia.v4.stream;

public class SubscriptionResult {
    public String error;
    public String status;
}
