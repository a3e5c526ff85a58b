// Stand-in for the iFlytek voice SDK's recognised phrase (com.iflytek.speech.RecognizerResult).
package com.iflytek.speech;

public class RecognizerResult {
	public String text;
	public int confidence;
}
