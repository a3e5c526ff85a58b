/*
 * Keeps the mode buttons mutually exclusive. When one becomes checked, its Integer tag becomes the
 * owner's mode and every other button listed in tagIds is unchecked.
 */
package com.zalnera.androidphone.ui.download.series;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class SelectCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BasePlaySelectView owner;

    SelectCheckListener(BasePlaySelectView basePlaySelectView) {
        this.owner = basePlaySelectView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each uncheck below calls back here with false, which is ignored, so the loop does not
        // run again for those buttons.
        if (isChecked) {
            try {
                this.owner.mode = ((Integer) compoundButton.getTag()).intValue();
                for (int tagId : this.owner.tagIds) {
                    RadioButton radioButton = (RadioButton) this.owner.tabLayout.findViewWithTag(Integer.valueOf(tagId));
                    if (tagId != this.owner.mode) {
                        radioButton.setChecked(false);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
