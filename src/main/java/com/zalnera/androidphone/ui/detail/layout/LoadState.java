/*
 * Outcome of a comment load; both fields start as INIT_FAILED.
 */
package com.zalnera.androidphone.ui.detail.layout;

enum LoadState {
	INIT_SUCCESS, INIT_FAILED
}
