/*
 * Empty interface with no methods, so implementing it adds no behavior.
 */
package com.zalnera.androidphone.ui.ms.dmc;

public abstract interface DMCStateListener {}
