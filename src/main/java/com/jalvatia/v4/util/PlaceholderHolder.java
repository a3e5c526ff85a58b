/*
 * Empty public class with no fields or methods.
 */
package com.jalvatia.v4.util;

public class PlaceholderHolder {
}
