/*
 * Empty package-private class with no fields or methods.
 */
package com.jalvatia.v4.builder;

class Helper {
}
