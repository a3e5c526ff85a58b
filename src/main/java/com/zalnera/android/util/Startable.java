/*
 * Declares a two-method contract for objects that can be started and stopped.
 */
package com.zalnera.android.util;

public interface Startable {
	
	public void start();
	public void stop();

}
