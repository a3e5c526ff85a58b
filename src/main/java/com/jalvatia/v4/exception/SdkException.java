/*
 * Root checked exception here; adds nothing to Exception itself.
 */
package com.jalvatia.v4.exception;

public class SdkException extends Exception {

}
