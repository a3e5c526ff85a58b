/*
 * Declares paired start and stop calls that implementations provide.
 */
package com.zalnera.android.util;

public interface Lifecycle
{
	public void start();
	
	public void stop();
}
