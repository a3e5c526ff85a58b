package com.jalvatia.v4.api2;

import com.zalnera.android.data.handler.FeedbackReporter;
import com.jalvatia.v4.stream.ErrorReport;

/**
 * Sends an error log (a crash's stack trace) to the feedback server, on its own thread.
 */
public class ErrorReporter {
	private static final ErrorReporter instance = new ErrorReporter();

	public static ErrorReporter getInstance() {
		return instance;
	}

	/**
	 * type is the kind of error (9 a crash), log its text.
	 */
	public void report(int type, String log) {
		final ErrorReport report = new ErrorReport();
		report.error = String.valueOf(type);
		report.message = log;
		new Thread(new Runnable() {
			@Override
			public void run() {
				new FeedbackReporter(report).submit();
			}
		}, "ErrorReporter").start();
	}
}
