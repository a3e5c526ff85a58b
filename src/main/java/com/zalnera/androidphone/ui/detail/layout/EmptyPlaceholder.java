/*
 * Package-private class with no members and no behaviour.
 */
package com.zalnera.androidphone.ui.detail.layout;

class EmptyPlaceholder {
}
