// Stand-in for the Miaozhen ad monitor (com.miaozhen.mzmonitor.MZMonitor): sends nothing; keeps
// each tracking URL it is given.
package com.miaozhen.mzmonitor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MZMonitor {

	private static final List<String> tracked = new ArrayList<String>();

	public static synchronized void adTrack(Context context, String url) {
		tracked.add(url);
	}

	public static synchronized List<String> getTracked() {
		return new ArrayList<String>(tracked);
	}
}
