/*
 * Video flags whose toString gives a distinct one-letter code for each constant; for example
 * FLAG_TRAILER gives "p". Every constant has its own case, so the "h" the method starts with is
 * always replaced, and name() still returns the constant's name.
 */
package com.jalvatia.v4.stream;

public enum VideoFlag {
	
	FLAG_HD,
	FLAG_RATE,
	FLAG_NEWUPDATE,
	FLAG_BD,
	FLAG_3D,
	FLAG_TRAILER,
	FLAG_BLOOPER,
	FLAG_CAM;

	@Override
	public String toString() {
		String flag = "h";
		switch (this) {
		case FLAG_HD:
			flag = "h";
			break;
		case FLAG_RATE:
			flag = "r";
			break;
		case FLAG_NEWUPDATE:
			flag = "n";
			break;
		case FLAG_BD:
			flag = "b";
			break;
		case FLAG_3D:
			flag = "d";
			break;
		case FLAG_TRAILER:
			flag = "p";
			break;
		case FLAG_BLOOPER:
			flag = "f";
			break;
		case FLAG_CAM:
			flag = "v";
			break;
		}
		return flag;
	}
};
