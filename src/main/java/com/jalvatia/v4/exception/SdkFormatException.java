/*
 * Leaf checked exception under SdkDataException, so catchable as SdkException.
 */
package com.jalvatia.v4.exception;

public class SdkFormatException extends SdkDataException {

}
