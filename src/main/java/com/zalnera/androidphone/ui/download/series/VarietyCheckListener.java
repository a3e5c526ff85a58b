/*
 * When a radio button is checked, keeps the entries of seriesList whose date key starts with that
 * button's tag and passes them to showList.
 */
package com.zalnera.androidphone.ui.download.series;

import android.view.View;
import android.widget.RadioGroup;

import com.jalvatia.v4.stream.PositionedAdItem;

import java.util.ArrayList;

class VarietyCheckListener implements RadioGroup.OnCheckedChangeListener {
    final VarietyPlayView view;

    VarietyCheckListener(VarietyPlayView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View v = this.view.findViewById(checkedId);
        if (v != null && v.getTag() != null) {
            String tag = v.getTag().toString();
            // With no series loaded, the shown list stays as it is; otherwise even an empty result
            // is shown. For the tag "A", the keys "A1" and "A2" pass, while "BA" and null keys do
            // not.
            if (this.view.seriesList != null && this.view.seriesList.size() > 0) {
                ArrayList<PositionedAdItem> videos = new ArrayList<>();
                for (int i = 0; i < this.view.seriesList.size(); i++) {
                    PositionedAdItem entry = this.view.seriesList.get(i);
                    if (entry != null && entry.getDateKey() != null && entry.getDateKey().startsWith(tag)) {
                        videos.add(entry);
                    }
                }
                this.view.showList(videos);
            }
        }
    }
}
