/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalnera.android.util;

class PackageMarker {

}
