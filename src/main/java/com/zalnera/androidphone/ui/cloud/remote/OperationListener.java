/*
 * Receives the outcome of a remote operation: an operation code with history records, or failure.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import com.jalvatia.v4.history2.HistoryRecord;

import java.util.List;

public interface OperationListener {
	void onComplete(int operation, List<HistoryRecord> data);

	void onFailure();
}
