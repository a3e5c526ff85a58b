/*
 * Picks platform identifier strings from the configured device type: ANDROID3 gets "game" and
 * "44", and every other type gets "39" and "38".
 */
package com.jalvatia.v4.schedule;

import com.jalvatia.v4.api.ApiUrls;
import com.jalvatia.v4.api.DeviceType;

public class PlatformIds {

	public static String getPlatformId() {
		return (ApiUrls.deviceType == DeviceType.ANDROID3) ? "game" : "39";
	}
	
	public static String getPlatformCode(){
		return (ApiUrls.deviceType == DeviceType.ANDROID3) ? "44" : "38";
	}
}
