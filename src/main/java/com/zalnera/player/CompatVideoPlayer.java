package com.zalnera.player;

import android.content.Context;

/**
 * 兼容播放器: the MeetSDK player for CPU architecture 1, whose native library name the caller sets
 * (MeetSDK.PPBoxLibName) before the source is set.
 */
public class CompatVideoPlayer extends PpVideoPlayer {

	public CompatVideoPlayer(Context ctx) {
		super(ctx);
	}
}
