/*
 * Input filter that keeps the field's text unchanged: each edit is replaced by the existing text
 * in the edited range, so typing and deletion have no effect.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.text.InputFilter;
import android.text.Spanned;

class PassThroughInputFilter implements InputFilter {

	final CommentFragment host;
	
	PassThroughInputFilter(CommentFragment host) {
		super();
		this.host = host;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		return dest.subSequence(dstart, dend);
	}

}
