// Stand-in for the iFlytek voice SDK's recognition failure (com.iflytek.speech.SpeechError).
package com.iflytek.speech;

public class SpeechError extends Exception {

	private final int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
