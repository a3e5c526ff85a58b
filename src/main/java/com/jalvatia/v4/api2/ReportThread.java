/*
 * Sends the reporter's params off the caller's thread, reading the field when run starts, not when
 * constructed.
 */
package com.jalvatia.v4.api2;

class ReportThread extends Thread {
    final SearchReporter reporter;

    ReportThread(SearchReporter reporter) {
        super();
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.sendReport(reporter.params);
    }
}
