package com.zalnera.androidphone.ui.ms;

import java.util.HashMap;

/**
 * The casts running now, keyed by the render device's uuid.
 */
public class DmcSessions {
	public static final HashMap<String, DMCSession> sessions = new HashMap<String, DMCSession>();
}
