// Stand-in for the iResearch app tracker (cn.com.iresearch.mapptracker.IRMonitor): sends nothing;
// keeps the app key it was started with and the sessions it is told of.
package cn.com.iresearch.mapptracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IRMonitor {

	private static IRMonitor instance;
	private final List<String> records = new ArrayList<String>();
	private String appKey;

	public static synchronized IRMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new IRMonitor();
		}
		return instance;
	}

	public synchronized void Init(String appKey, String channel, boolean debug) {
		this.appKey = appKey;
		records.add("init " + appKey + " " + channel);
	}

	public synchronized void onResume() {
		records.add("resume");
	}

	public synchronized void onPause() {
		records.add("pause");
	}

	public synchronized List<String> getRecords() {
		return new ArrayList<String>(records);
	}
}
