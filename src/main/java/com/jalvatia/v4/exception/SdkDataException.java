/*
 * Checked SdkException subtype with no members; parent of SdkFormatException.
 */
package com.jalvatia.v4.exception;

public class SdkDataException extends SdkException {
}
