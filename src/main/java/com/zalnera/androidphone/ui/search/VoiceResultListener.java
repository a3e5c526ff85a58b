/*
 * Receives recognized voice texts, possibly empty, from VoiceRecognizerListener.
 */
package com.zalnera.androidphone.ui.search;

import java.util.ArrayList;

interface VoiceResultListener {
    public void onVoiceResults(ArrayList<String> results);
}
