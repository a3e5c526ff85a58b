/*
 * Empty package-private class with no members or behavior.
 */
package com.zalnera.androidphone.utils.viewpagerindicator;

class TitleIndicatorPlaceholder {
}
