/*
 * Plain relative layout that writes an error-level log line each time it finishes inflating. The
 * no-argument constructor passes a null context to the superclass.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.android.util.AppLog;

public class CategoryTag extends RelativeLayout {

	protected CategoryTag() {
		super(null);

	}

	public CategoryTag(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onFinishInflate() {
		AppLog.error("************");
		super.onFinishInflate();
	}

}
