/*
 * Decides, once per instance, when each playback milestone of an ad should be reported: start,
 * first quartile, midpoint, third quartile and complete. The caller passes the ad's total length
 * and the time remaining on each tick. A method returns true only on the first call that hits its
 * exact target, and its flag then stays set for the life of the object.
 */
package com.jalvatia.v4.ad;

import com.zalnera.android.util.AppLog;

public class AdEventTracker {
	private boolean midpointSent = false;
	private boolean firstQuartileSent = false;
	private boolean thirdQuartileSent = false;
	private boolean startSent=false;
	private boolean completeSent=false;
	
	/**
	 * Static, so changing a fraction affects every tracker at once.
	 */
	public static float midpoint=0.5f;
	public static float firstQuartile=0.25f;
	public static float thirdQuartile=0.75f;
	public AdEventTracker() {

	}

	public boolean trackMidpoint(int duration, int remaining) {
		if(!this.midpointSent && Math.round(duration * midpoint)==remaining) {
			this.midpointSent = true;
			return true;
		}
		return false;
	}
	
	public boolean trackFirstQuartile(int duration, int remaining) {
		// Targets are rounded and matched exactly: duration 30 fires at elapsed round(7.5)=8, that
		// is remaining 22, and a tick that skips that value reports nothing.
		if(!this.firstQuartileSent && Math.round(duration * firstQuartile)==(duration-remaining)) {
			this.firstQuartileSent=true;
			return true;
		}
		return false;
	}
	
	public boolean trackThirdQuartile(int duration, int remaining) {
		if(!this.thirdQuartileSent && Math.round(duration * thirdQuartile)==(duration-remaining)) {
			this.thirdQuartileSent=true;
			return true;
		}
		return false;
	}
	
	public boolean trackStart(int duration, int remaining) {
		AppLog.info("zhangsan sendVastAdDac start:"+startSent+" totalTime:"+duration+" leftTime:"+remaining);
		if(!this.startSent && ((duration-remaining)==0)) {
			this.startSent=true;
			return true;
		}
		return false;
	}
	public boolean trackComplete(int duration, int remaining) {
		AppLog.info("zhangsan sendVastAdDac complete:"+completeSent+" totalTime:"+duration+" leftTime:"+remaining);
		// Complete fires with one unit left, not at zero.
		if(!this.completeSent && remaining==1) {
			this.completeSent=true;
			return true;
		}
		return false;
	}
}
