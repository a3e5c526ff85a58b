package com.zalnera.androidphone.layout;

/**
 * define scale mode type.
 * 
 */
public enum VideoScaleMode {
	/**full*/
	FULL,
	/**half*/
	HALF,
	/**raido*/
	RAIDO,
	/**none*/
	NONE;
}
