/*
 * Gives radio buttons a common look: equal-weight layout, pixel-sized text and padding from
 * dimension resources, and a background that tracks the checked state. styleGroup styles every
 * child of a group through styleButton, which also attaches a CheckedStyleListener.
 */
package com.jalvatia.v4.style;

import com.zalnera.androidphone.R;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RadioButtonStyler {

	final Context context;
	
	public RadioButtonStyler(Context context) {
		this.context = context;
	}
	
    public void styleButton(RadioButton button) {
    	// The radio_button_height dimension is used as vertical padding, applied to both top and
    	// bottom below.
    	int bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.radio_button_height);
    	int rightPadding = context.getResources().getDimensionPixelSize(R.dimen.radio_button_rightpadding);
    	LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params.height = context.getResources().getDimensionPixelSize(R.dimen.radio_button_param_height);
    	// Weight 1 on every button splits the group's free space equally among them.
    	params.weight = 1;
    	button.setLayoutParams(params);
        
        // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX to avoid
        // scaling the size a second time.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.player_navi_text_size));
        button.setGravity(Gravity.CENTER);
        button.setPadding(rightPadding, bottomPadding, rightPadding, bottomPadding);
        
        CheckedStyleListener listener = new CheckedStyleListener(this);
        button.setOnCheckedChangeListener(listener);
        // The listener only fires on later changes, so it is called once by hand to give the
        // button a background matching its current state.
        listener.onCheckedChanged(button, button.isChecked());
    }
    
    public void styleGroup(RadioGroup group) {
    	int size = group.getChildCount();
    	for(int i = 0; i < size; i++) {
    		// Each child is cast to RadioButton, so a group holding any other kind of view throws
    		// ClassCastException here.
    		RadioButton button = (RadioButton)group.getChildAt(i);
    		styleButton(button);
    	}
    }
}
