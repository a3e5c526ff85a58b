/*
 * Leaf checked exception under SdkStateException; catching either parent catches it.
 */
package com.jalvatia.v4.exception;

public class SdkTimeoutException extends SdkStateException {
}
