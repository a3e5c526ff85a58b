/*
 * Puts the first recognized phrase into the search box, or shows a tip when nothing was
 * recognized.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.Toast;

import com.zalnera.androidphone.R;

import java.util.ArrayList;

class VoiceResultDisplay implements VoiceResultListener {
    final SearchResultActivity activity;

    VoiceResultDisplay(SearchResultActivity a) {
        activity = a;
    }
    @Override
    public void onVoiceResults(ArrayList<String> results) {
        // A null list and an empty list both lead to the long toast.
        if (results != null && results.size() != 0) {
            activity.searchInput.setText(results.get(0));
        } else {
            Toast.makeText(activity, R.string.pp_android_phone_voice_tips, Toast.LENGTH_LONG).show();
        }
    }
}
