/*
 * Declares an empty public class with no members at all.
 */
package com.jalvatia.v4.request3;

public class ResponseHub {
}
