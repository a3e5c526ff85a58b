/*
 * Three outcomes for setting a detail: not yet set, succeeded, or failed.
 */
package com.zalnera.androidphone.ui.detail.layout;

enum DetailSetStatus {
	NOT_SET_DETAIL, SET_DETAIL_SUCCESS, SET_DETAIL_FAIL
}
