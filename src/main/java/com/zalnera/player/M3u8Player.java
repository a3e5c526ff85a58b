package com.zalnera.player;

import android.content.Context;

/**
 * m3u8 直播播放器: plays the live m3u8 link with the MeetSDK player (soft decoding).
 */
public class M3u8Player extends PpVideoPlayer {

	public M3u8Player(Context ctx) {
		super(ctx);
	}
}
