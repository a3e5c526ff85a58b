/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.jalvatia.v4.stats;

public class EmptyHolder {
}
