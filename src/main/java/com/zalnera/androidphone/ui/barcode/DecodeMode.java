package com.zalnera.androidphone.ui.barcode;

/**
 * Where the scan request came from: the app itself, or another app's SCAN intent.
 */
enum DecodeMode {
	NONE, NATIVE_APP_INTENT
}
