/*
 * Lists device kinds, each with a wire name from toString that ApiUrls sends as its platform
 * value.
 */
package com.jalvatia.v4.api;

public enum DeviceType {
	ANDROID_PHONE, /* Android Phone */
	ANDROID3,
	ANDROID_TV, /* Android TV */
	ANDROID_TV3,
	ANDROID_PAD, /* Android Pad */
	IPHONE1,
	IPHONE2,
	IPHONE3,
	IPHONE4,
	IPAD, /* iPad */
	PPBOX, /* PPBox */
	SILVERLIGHT,
	HONEY;
	
	@Override
	public String toString() {
		
		switch (this) {
			case ANDROID_PHONE:
				return "android";
			case ANDROID3:
				return "android3";
			case IPHONE3:
				return "iphone3";
			case ANDROID_PAD:
				return "apad";
			case SILVERLIGHT:
				return "silverlight";
			case ANDROID_TV:
			case PPBOX:
				// Two kinds share one wire name here, so the name alone cannot tell ANDROID_TV
				// from PPBOX.
				return "stb";
			case ANDROID_TV3:
				return "atv";
			case HONEY:
				return "honey";
			case IPHONE1:
				return "iphone1";
			case IPHONE2:
				return "iphone2";
			case IPHONE4:
				return "iphone4";
			case IPAD:
				return "ipad";
		}
		
		// Every constant has a case above; this return is there because Java needs one after the
		// switch.
		return "";
	}
}
