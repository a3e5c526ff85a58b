/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalnera.android.util;

public class Placeholder {

}
