// Stand-in for the iFlytek voice SDK's recognition listener (com.iflytek.ui.RecognizerDialogListener).
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public interface RecognizerDialogListener {
	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	/** error is null when recognition ended normally. */
	void onEnd(SpeechError error);
}
