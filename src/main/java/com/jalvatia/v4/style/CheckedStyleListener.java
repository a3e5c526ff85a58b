/*
 * Swaps a compound button's background on each check change: the pressed player_button_down
 * drawable when checked, and a transparent color otherwise.
 */
package com.jalvatia.v4.style;

import com.zalnera.androidphone.R;
import android.widget.CompoundButton;

class CheckedStyleListener implements CompoundButton.OnCheckedChangeListener {
	
	final RadioButtonStyler styler;
	
	CheckedStyleListener(RadioButtonStyler styler) {
		this.styler = styler;
	}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Resources come from the owning styler's Context, so the listener depends on the
        // RadioButtonStyler that created it.
        if (isChecked) {
            buttonView.setBackgroundDrawable(styler.context.getResources().getDrawable(R.drawable.player_button_down));
        } else {
        	buttonView.setBackgroundDrawable(styler.context.getResources().getDrawable(android.R.color.transparent));
        }
    }
}
