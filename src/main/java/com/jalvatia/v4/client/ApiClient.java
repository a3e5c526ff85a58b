package com.jalvatia.v4.client;

import android.os.Build;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;

/**
 * The device facts and log lines that the network check writes into its report.
 */
public class ApiClient {
	private static final String TAG = "ApiClient";

	private static final ApiClient instance = new ApiClient();

	public static ApiClient getInstance() {
		return instance;
	}

	/**
	 * Writes the device, system and CPU facts, one "name: value" a line, and flushes.
	 */
	public void writeBasicInfo(Writer writer) throws IOException {
		writer.write("[basic]\n");
		writer.write("model: " + Build.MANUFACTURER + " " + Build.MODEL + "\n");
		writer.write("device: " + Build.DEVICE + "\n");
		writer.write("android: " + Build.VERSION.RELEASE + " (sdk " + Build.VERSION.SDK_INT + ")\n");
		writer.write("abi: " + (Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "") + "\n");
		writer.write("cpus: " + Runtime.getRuntime().availableProcessors() + "\n");
		writer.write("[basic end]\n");
		writer.flush();
	}

	public void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				Log.w(TAG, "close: " + e);
			}
		}
	}

	/** level as android.util.Log's priorities (5 warn). */
	public void log(int level, String message) {
		Log.println(level, TAG, message);
	}
}
