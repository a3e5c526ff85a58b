/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.zalnera.android.util;

public class UtilMarker {

}
