/*
 * A class with no fields or methods, so instances carry no state.
 */
package com.zalnera.androidphone.ui.search;

class EmptyPlaceholder {

}
