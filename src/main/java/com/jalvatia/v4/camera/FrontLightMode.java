/*
 * Reads the front-light mode from shared preferences: OFF when the key is absent, otherwise the
 * constant whose name equals the stored string.
 */
package com.jalvatia.v4.camera;

import android.content.SharedPreferences;

public enum FrontLightMode
{
    ON,AUTO,OFF;

    private static FrontLightMode	parse(String mode)
    {
    	if(mode == null)
    		return OFF;
    	else
    		return valueOf(mode);
    }

    public static FrontLightMode	readFromPreferences(SharedPreferences preferences)
    {
    	String value = preferences.getString("preferences_front_light_mode", null);
    	return parse(value);
    }
}
