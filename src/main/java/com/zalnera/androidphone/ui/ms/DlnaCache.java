package com.zalnera.androidphone.ui.ms;

import java.util.ArrayList;

/**
 * Media-server entries kept while DLNA runs; stopping DLNA empties it with the device lists.
 */
public class DlnaCache {
	public static final ArrayList<Object> items = new ArrayList<Object>();
}
