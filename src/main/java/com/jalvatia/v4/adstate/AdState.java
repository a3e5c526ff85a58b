package com.jalvatia.v4.adstate;

/**
 * Holds only a public, mutable enabled flag with no access control.
 */
public class AdState {
	public boolean enabled;
}
