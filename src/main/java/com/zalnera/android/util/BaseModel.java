/*
 * Declares an empty generic subclass of UtilMarker that adds no fields or methods.
 */
package com.zalnera.android.util;

public class BaseModel<T> extends UtilMarker {
}
