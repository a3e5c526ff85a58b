/*
 * Checked SdkException subtype with no members; parent of SdkTimeoutException.
 */
package com.jalvatia.v4.exception;

public class SdkStateException extends SdkException {
}
