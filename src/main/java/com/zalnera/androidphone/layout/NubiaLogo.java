/*
 * Shows the Nubia logo only on Nubia devices and is gone elsewhere. Inside FirstActivity the
 * square variant is hidden, leaving the rectangle. In any other context the rectangle is hidden,
 * leaving the square.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.utils.NubiaAccountUtil;

public class NubiaLogo extends FrameLayout {
	private final Context context;

	public NubiaLogo(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (NubiaAccountUtil.isNubiaDevice(this.context)) {
			addView(LayoutInflater.from(getContext()).inflate(R.layout.nubia_logo, this, false));
			if (this.context instanceof FirstActivity ) {
				findViewById(R.id.logo_square_container).setVisibility(View.GONE);
			} else {
				findViewById(R.id.logo_rectangle_container).setVisibility(View.GONE);
			}
		} else {
			setVisibility(View.GONE);
		}
	}
}
