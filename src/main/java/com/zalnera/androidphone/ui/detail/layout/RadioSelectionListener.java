/*
 * When a range button in an episode radio group is checked, reads that button's tag as the part
 * index. It then refills the container's episode grid for that part from the stored selection map.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.TreeMap;

class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {
    final QSPSearchFragment fragment;
    final LinearLayout container;
    final TreeMap selectionMap;

    RadioSelectionListener(QSPSearchFragment f, LinearLayout container, TreeMap groups) {
        this.fragment = f;
        this.container = container;
        this.selectionMap = groups;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group looks up the newly checked button by id; its tag must be an Integer, or the
        // cast throws.
        int seriesPart = ((Integer) ((RadioButton) group.findViewById(checkedId)).getTag()).intValue();
        this.fragment.fillEpisodeGrid(this.container, this.selectionMap, seriesPart);
    }
}
