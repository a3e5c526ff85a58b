/*
 * Empty package-private class with no fields or methods.
 */
package com.zalnera.androidphone.ui.transfer;

class TransferPlaceholder {
}
