/*
 * Receives the outcome of a check; the implementers here treat true as the phone already being
 * taken.
 */
package com.zalnera.androidphone.ui.login;

interface CheckCallback {
    public void onCheckResult(boolean exists);
}
