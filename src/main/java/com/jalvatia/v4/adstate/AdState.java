package com.jalvatia.v4.adstate;

import com.jalvatia.v4.stream.PlayInfo2;

/**
 * Holds a public, mutable enabled flag with no access control, and the live play info.
 */
public class AdState {
	public boolean enabled;

	public PlayInfo2 playInfo;

	public void setPlayInfo(PlayInfo2 playInfo) {
		this.playInfo = playInfo;
	}
}
