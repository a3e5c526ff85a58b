/*
 * Exception created by Logger only to read the current stack trace.
 */
package com.jalvatia.v4.util;

class CallerProbe extends Exception {
}
