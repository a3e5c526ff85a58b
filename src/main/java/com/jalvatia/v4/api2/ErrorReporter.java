package com.jalvatia.v4.api2;

import com.zalnera.android.data.handler.FeedbackReporter;
import com.jalvatia.v4.stream.ErrorReport;

import java.util.ArrayDeque;

/**
 * Keeps the app's recent error log lines (type 8) and sends a crash (type 9) to the feedback
 * server, on its own thread, with those lines after its stack trace.
 */
public class ErrorReporter {
	/** Error log lines kept for the next crash report. */
	private static final int KEPT = 50;

	private static final ErrorReporter instance = new ErrorReporter();

	private final ArrayDeque<String> recent = new ArrayDeque<String>();

	public static ErrorReporter getInstance() {
		return instance;
	}

	/**
	 * type is the kind of event (8 an error log line, 9 a crash), log its text.
	 */
	public void report(int type, String log) {
		if (type != 9) {
			synchronized (recent) {
				if (recent.size() == KEPT) {
					recent.removeFirst();
				}
				recent.addLast(log);
			}
			return;
		}
		StringBuilder message = new StringBuilder(log == null ? "" : log);
		synchronized (recent) {
			for (String line : recent) {
				message.append('\n').append(line);
			}
		}
		final ErrorReport report = new ErrorReport();
		report.error = String.valueOf(type);
		report.message = message.toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				new FeedbackReporter(report).submit();
			}
		}, "ErrorReporter").start();
	}
}
