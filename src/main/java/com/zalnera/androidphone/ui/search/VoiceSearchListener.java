package com.zalnera.androidphone.ui.search;

import android.widget.Toast;

import com.zalnera.androidphone.R;

import java.util.ArrayList;

/**
 * The first recognized phrase fills the search screen's input and is searched for; no phrase
 * shows the voice tip.
 */
class VoiceSearchListener implements VoiceResultListener {
    final SearchActivity activity;

    VoiceSearchListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onVoiceResults(ArrayList<String> results) {
        if (results != null && results.size() != 0) {
            activity.edit.setText(results.get(0));
            activity.doSearch();
        } else {
            Toast.makeText(activity, R.string.pp_android_phone_voice_tips, Toast.LENGTH_LONG).show();
        }
    }
}
