/*
 * Turns speech recognition results into text suggestions for the voice view's callback.
 */
package com.zalnera.androidphone.ui.search;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

class VoiceRecognizerListener implements RecognizerDialogListener {
    final VoiceSearchView view;

    VoiceRecognizerListener(VoiceSearchView v) {
        view = v;
    }
    /**
     * Recognition errors and the end of a session are ignored.
     */
    @Override
    public void onEnd(SpeechError error) {

    }

    @Override
    public void onResults(ArrayList<RecognizerResult> list, boolean b) {
        ArrayList<String> suggestions = new ArrayList<String>();
        // Null texts are skipped and full stops are removed; the list goes to the callback even
        // when it is empty.
        for (RecognizerResult result : list) {
            if (result.text != null)
                suggestions.add(result.text.replace("。", ""));
        }

        if (view.callback != null) {
            view.callback.onVoiceResults(suggestions);
        }
    }
}
